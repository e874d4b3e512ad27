/*
 * Wraps the private preferences file "util" for string lookups with a default; saveToSp uses
 * commit, so the write has finished by the time it returns.
 */
package nxt.guajiayu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存零散的键值（如 deviceId）
 */
public class Util {

	private SharedPreferences sp;

	public Util(Context context) {
		sp = context.getSharedPreferences("util", Context.MODE_PRIVATE);
	}

	public String getFromSp(String key, String def) {
		return sp.getString(key, def);
	}

	public void saveToSp(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}
