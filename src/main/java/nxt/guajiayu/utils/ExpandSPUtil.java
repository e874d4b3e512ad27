/*
 * Remembers the chosen region and kind, each as a name and int id, plus a "cid" string, in a
 * private SharedPreferences file. The handle is static and set by the constructor, which must run
 * before any save, clear or read.
 */
package nxt.guajiayu.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ExpandSPUtil {

	public static final String SP_NAME = "expand";
	public static final String DIQUNAME = "diquname";
	public static final String DIQU_ID = "diqu_id";
	public static final String KINDNAME = "kindname";
	public static final String KIND_ID = "kind_id";
	private static SharedPreferences sp;

	public ExpandSPUtil(Context ctx) {
		sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	// 将地区和类别信息存入SharedPreferences
	public void saveToSp(String diqu_name, int diqu_id, String kind_name,int kind_id) {
		SharedPreferences.Editor edit = sp.edit();
		if (diqu_name != null)
			edit.putString(DIQUNAME, diqu_name);
		// Ids are always written, even when the matching name is null and skipped.
		edit.putInt(DIQU_ID, diqu_id);
		if (kind_name != null)
			edit.putString(KINDNAME, kind_name);
		edit.putInt(KIND_ID, kind_id);
		edit.commit();
	}
	
	// 将cid存入SharedPreferences
	public void saveToSp(String cid) {
		SharedPreferences.Editor edit = sp.edit();
		if (cid != null)
			edit.putString("cid", cid);
		edit.commit();
	}

	// 清除保存的信息
	public void clearToSp() {
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}

	// 获取SharedPreferences
	public String getFromSp(String tag, String defValue) {
		return sp.getString(tag, defValue);
	}
	
	// 获取SharedPreferences
	public int getFromSp(String tag, int defValue) {
		// Strings and ints share one file, so reading a string key through this overload throws
		// ClassCastException.
		return sp.getInt(tag, defValue);
	}
}
