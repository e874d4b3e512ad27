/*
 * Keeps saved entries in a local SQLite table through SQLiteOpenHelper, which creates the table on
 * first open and drops and rebuilds it when the version rises. Rows hold a name, an id string and
 * a Srcurl; insert leaves the book name and author columns null, and only update fills them. Rows
 * are addressed by the autoincrement sc_id key, which delete and update take as their int
 * argument, and select returns an open Cursor for the caller to close.
 */
package nxt.guajiayu.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBUtil extends SQLiteOpenHelper{

	private static final String DATABASE_NAME="mlcx_sc.db";
	private static final int DATABASE_VERSION=1;
	private static final String TABLE_NAME="mlcx_sc_table";
	/**
	 * Name of the autoincrement integer key, a different column from the text column named by
	 * SC_ID.
	 */
	public static final String BOOK_ID="sc_id";
	public static final String BOOK_NAME="book_name";
	public static final String BOOK_AUTHOR="book_author";
	public static final String SC_ID="id";
	public static final String SC_NAME="name";
	public static final String SC_SRCURL="Srcurl";
	
	public DBUtil(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.toLogi("DB==2");
		// Column order is sc_id, name, id, Srcurl, book_name, book_author; only sc_id is INTEGER,
		// so id values are kept as text.
		final String sql="CREATE TABLE "+TABLE_NAME+" ("+BOOK_ID+" INTEGER primary key autoincrement, "+SC_NAME+" text, "+SC_ID+" text, "+SC_SRCURL+" text, "+BOOK_NAME+" text, "+BOOK_AUTHOR+" text);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards every saved row before onCreate rebuilds an empty table.
		final String sql="DROP TABLE IF EXISTS "+TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}
	
	public Cursor select() {
		SQLiteDatabase db = this.getReadableDatabase();
		// All-null arguments select every column of every row, with no ordering.
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		return cursor;
	}

	public long insert(String name,String id,String Srcurl) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(SC_NAME, name);
		cv.put(SC_ID, id);
		cv.put(SC_SRCURL, Srcurl);
		// SQLiteDatabase.insert returns the new rowid, or -1 when the row could not be inserted.
		long row = db.insert(TABLE_NAME, null, cv);
		return row;
	}

	public void delete(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = BOOK_ID + " = ?";
		// The key is bound as text, e.g. id 7 becomes '7', which SQLite compares to the integer
		// column by type affinity.
		String[] whereValue = { Integer.toString(id) };
		db.delete(TABLE_NAME, where, whereValue);
	}

	public void update(int id,String bookname,String author)
	{		
		SQLiteDatabase db=this.getWritableDatabase();
		String where=BOOK_ID+" = ?";
		String[] whereVlaue={Integer.toString(id)};
		
		ContentValues cv=new ContentValues();
		cv.put(BOOK_NAME, bookname);
		cv.put(BOOK_AUTHOR, author);
		
		// Only the two book columns change; an id with no matching row updates nothing.
		db.update(TABLE_NAME, cv, where, whereVlaue);
	}
}
