/*
 * Owns one local SQLite table keyed by an autoincrement cjh_id, with text columns for name, id,
 * Srcurl, book_name and book_author. Each method opens the database through SQLiteOpenHelper and
 * runs one query, insert, delete or update. insert fills name, id and Srcurl; update later sets
 * book_name and book_author on a row picked by cjh_id.
 */
package nxt.guajiayu.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * mlcx_cjh_table 表的数据库工具类
 */
public class CJHDBUtil extends SQLiteOpenHelper {
	public static final String CJH_ID = "id";
	public static final String CJH_NAME = "name";
	/**
	 * Column name is "Srcurl", matching the CREATE TABLE text.
	 */
	public static final String CJH_SRCURL = "Srcurl";
	public static final String BOOK_AUTHOR = "book_author";
	public static final String BOOK_ID = "cjh_id";
	public static final String BOOK_NAME = "book_name";
	private static final String DATABASE_NAME = "mlcx_cjh.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "mlcx_cjh_table";

	public CJHDBUtil(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void onCreate(SQLiteDatabase sqliteDatabase) {
		LogUtil.toLogi("DB==2");
		// The text column "id" is separate from the cjh_id key; delete and update match on cjh_id
		// only.
		String sql = "CREATE TABLE mlcx_cjh_table (cjh_id INTEGER primary key autoincrement, name text, id text, Srcurl text, book_name text, book_author text);";
		sqliteDatabase.execSQL(sql);

	}

	public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
		// Any version change wipes every stored row before the table is rebuilt.
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		sqliteDatabase.execSQL(sql);
		onCreate(sqliteDatabase);
	}

	public Cursor select() {
		SQLiteDatabase sqliteDatabase = getReadableDatabase();
		// Returns every row and column; the caller must close the cursor.
		Cursor cursor = sqliteDatabase.query(TABLE_NAME, null, null, null, null,
				null, null);
		return cursor;
	}

	public long insert(String name, String id, String Srcurl) {
		SQLiteDatabase sqliteDatabase = getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put(CJH_NAME, name);
		contentvalues.put(CJH_ID, id);
		contentvalues.put(CJH_SRCURL, Srcurl);
		// Returns the new cjh_id, or -1 on error; book_name and book_author stay null until update
		// runs.
		return sqliteDatabase.insert(TABLE_NAME, null, contentvalues);
	}

	public void delete(int id) {
		SQLiteDatabase sqliteDatabase = getWritableDatabase();

		String where = "cjh_id = ?";
		String[] whereValue = { Integer.toString(id) };

		sqliteDatabase.delete(TABLE_NAME, where, whereValue);
	}

	public void update(int id, String bookname, String author) {
		SQLiteDatabase sqliteDatabase = getWritableDatabase();
		String where = "cjh_id = ?";
		String[] whereValue = { Integer.toString(id) };
		ContentValues contentvalues = new ContentValues();
		contentvalues.put(BOOK_NAME, bookname);
		contentvalues.put(BOOK_AUTHOR, author);
		sqliteDatabase.update(TABLE_NAME, contentvalues, where, whereValue);
	}

}
