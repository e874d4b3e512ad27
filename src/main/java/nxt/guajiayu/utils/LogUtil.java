/*
 * Thin wrappers over android.util.Log: toLog logs at debug level with a tag from the caller, and
 * the other methods use fixed tags at info or error level.
 */
package nxt.guajiayu.utils;

import android.util.Log;

public class LogUtil {
	public static void toLog(String tag, String msg) {
		Log.d(tag, msg);
	}
	
	public static void toLogi(String msg) {
		Log.i("MLCX_I", msg);
	}
	
	public static void toLoge(String msg) {
		Log.e("MLCX_E", msg);
	}
	
	public static void toLogpath(String msg) {
		Log.e("MLCX_PATH", msg);
	}
	
	public static void toLogstr(String msg) {
		Log.e("MLCX_STR", msg);
	}
	
}
