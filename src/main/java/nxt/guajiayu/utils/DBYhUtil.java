/*
 * Stores entries with a name, start time, end time, description and id string in a separate SQLite
 * file and table, managed through SQLiteOpenHelper. The table is created on first open and dropped
 * and rebuilt on any version change. insert fills the five text fields, select returns every row
 * in an open Cursor, and delete and update locate a row by its autoincrement sc_id key. update
 * only writes the book name and author columns, which insert never sets.
 */
package nxt.guajiayu.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBYhUtil extends SQLiteOpenHelper{

	private static final String DATABASE_NAME="mlcx_yhj.db";
	private static final int DATABASE_VERSION=1;
	private static final String TABLE_NAME="mlcx_yhj_table";
	public static final String BOOK_ID="sc_id";
	public static final String BOOK_NAME="book_name";
	public static final String BOOK_AUTHOR="book_author";
	public static final String ID="id";
	public static final String SC_NAME="name";
	public static final String STARTTIME="starttime";
	public static final String ENDTIME="endtime";
	public static final String DES="des";
	
	public DBYhUtil(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.toLogi("DB==2");
		// Column order is sc_id, name, starttime, endtime, des, id, book_name, book_author; start
		// and end times are stored as text, so they sort and compare as strings.
		final String sql="CREATE TABLE "+TABLE_NAME+" ("+BOOK_ID+" INTEGER primary key autoincrement, "+SC_NAME+" text, "+STARTTIME+" text, "+ENDTIME+" text, "+DES+" text, "+ID+" text, "+BOOK_NAME+" text, "+BOOK_AUTHOR+" text);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DATABASE_VERSION erases all saved entries rather than migrating them.
		final String sql="DROP TABLE IF EXISTS "+TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}
	
	public Cursor select() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Null arguments return all columns and rows in no guaranteed order.
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		return cursor;
	}

	public long insert(String name,String starttime,String endtime,String des,String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(SC_NAME, name);
		cv.put(STARTTIME, starttime);
		cv.put(ENDTIME, endtime);
		cv.put(DES, des);
		cv.put(ID, id);
		// The returned rowid is -1 if the insert fails, otherwise the new sc_id.
		long row = db.insert(TABLE_NAME, null, cv);
		return row;
	}

	public void delete(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = BOOK_ID + " = ?";
		// The int key is passed as a string argument and matched against the integer sc_id column.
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
		
		// Rows whose sc_id does not exist are left untouched and no error is raised.
		db.update(TABLE_NAME, cv, where, whereVlaue);
	}
}
