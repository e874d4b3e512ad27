/*
 * Uses the same first-use copy-and-open scheme for a second database. It is taken from the
 * cityname raw resource and written as childcityname.db into the same data directory path that
 * DBManager uses. The open handle stays in the database field until closeDatabase.
 */
package nxt.guajiayu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.gallavik.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManagerCity {

	private static final String PACKAGE_NAME = "com.gallavik";
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ PACKAGE_NAME;

	public static final String DB_CITY_NAME = "childcityname.db";// 二级城市库
	private final int BUFFER_SIZE = 400000;
	private Context mContext;
	private SQLiteDatabase database;

	public DBManagerCity(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * 打开指定目录下的数据库（/data/data/com.gallavik/打开数据库）
	 */
	public void openDateBase() {
		this.database = this.openDateBase(DB_PATH + "/" + DB_CITY_NAME);
	}

	/**
	 * Writes the resource out only when the target file does not exist yet, then opens the copy.
	 * An IOException removes the half-written file, so a later call retries the copy.
	 */
	private SQLiteDatabase openDateBase(String dbfile) {
		File file = new File(dbfile);
		if (!file.exists()) {
			InputStream stream = this.mContext.getResources().openRawResource(
					R.raw.cityname);

			FileOutputStream fos;
			try {
				fos = new FileOutputStream(dbfile);
				byte[] buffer = new byte[BUFFER_SIZE];

				int count = 0;
				// The loop stops when read returns -1. Each pass writes exactly the count just
				// read, so a short last chunk is not padded with stale buffer bytes.
				while ((count = stream.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}

				fos.close();
				stream.close();

				SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbfile,
						null);
				return db;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				file.delete();
			}
		}
		return database;
	}

	/**
	 * 关闭数据库
	 */
	public void closeDatabase() {
		// These checks allow closing before openDateBase has run or after an earlier close.
		if (this.database != null && this.database.isOpen()) {
			this.database.close();
		}
	}
}
