/*
 * SQLite helper for one table of saved entries with name, id and Srcurl text columns plus an
 * autoincrement pcj_id key. Callers add rows with insert, read them all with select and remove
 * them by pcj_id.
 */
package nxt.guajiayu.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * mlcx_pcj_table 表（品茶卷）的数据库工具类
 */
public class TEADBUtil extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "mlcx_pcj.db";
	/**
	 * Raising this number runs onUpgrade, which drops the table and every saved row before
	 * recreating it.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "mlcx_pcj_table";

	public TEADBUtil(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void onCreate(SQLiteDatabase sqliteDatabase) {
		String sql = "CREATE TABLE mlcx_pcj_table (pcj_id INTEGER primary key autoincrement, name text, id text, Srcurl text);";
		sqliteDatabase.execSQL(sql);
	}

	public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		sqliteDatabase.execSQL(sql);
		onCreate(sqliteDatabase);
	}

	public Cursor select() {
		SQLiteDatabase sqliteDatabase = getReadableDatabase();
		// Returns every row and column in no set order; the caller owns the Cursor and must close
		// it.
		return sqliteDatabase.query(TABLE_NAME, null, null, null, null, null,
				null);
	}

	public long insert(String name, String id, String Srcurl) {
		SQLiteDatabase sqliteDatabase = getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("name", name);
		contentvalues.put("id", id);
		contentvalues.put("Srcurl", Srcurl);
		// Returns the new pcj_id, or -1 if the insert fails.
		return sqliteDatabase.insert(TABLE_NAME, null, contentvalues);
	}

	/**
	 * 按主键 pcj_id 删除
	 */
	public void delete(int id) {
		SQLiteDatabase sqliteDatabase = getWritableDatabase();
		String where = "pcj_id = ?";
		// Matches pcj_id, not the text id column; when nothing matches, nothing is deleted.
		String[] whereValue = { Integer.toString(id) };
		sqliteDatabase.delete(TABLE_NAME, where, whereValue);
	}
}
