/*
 * Keeps login details (username, uid, registration time) in a private SharedPreferences file and
 * reads them back by key. The preferences handle is static, so each constructor call replaces the
 * one every instance uses, and one instance must be built before saveToSp, clearToSp or getFromSp
 * run.
 */
package nxt.guajiayu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class DengLuWork {
	
	public static final String SP_NAME = "micx_dl";
	public static final String UID = "uid";
	public static final String USERNAME = "username";
	public static final String REGTIME="register_time";
	public static final String ADDRESS="address";
	public static final String PWD="password";
	public static final String LATITUDE="latitude";
	public static final String LONGITUDE="longitude";
	private static SharedPreferences sp;

	public DengLuWork(Context ctx) {
		sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static void showMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	// 将用户信息存入SharedPreferences
	public void saveToSp(String username, String regtime, String uid) {
		SharedPreferences.Editor edit = sp.edit();
		// Null arguments are skipped, so a previously stored value stays instead of being erased.
		if (username != null)
			edit.putString(USERNAME, username);
		if (uid != null)
			edit.putString(UID, uid);
		if (regtime != null)
			edit.putString(REGTIME, regtime);
		
		// commit writes synchronously on the calling thread.
		edit.commit();
	}

	// 清除用户信息
	public void clearToSp() {
		SharedPreferences.Editor edit = sp.edit();
		// clear removes every key in the file, including address, password and location keys
		// stored there.
		edit.clear();
		edit.commit();
	}

	// 获取SharedPreferences
	public String getFromSp(String tag, String defValue) {
		return sp.getString(tag, defValue);
	}

	public static void toMainActivity(Activity ac) {
		ac.finish();
	}
}
