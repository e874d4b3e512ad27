/*
 * Returns a named folder under the app's private cache directory, creating it if absent.
 */
package nxt.guajiayu.utils;

import android.content.Context;

import java.io.File;

public class BitmapCommonUtils {

	/**
	 * 应用缓存目录下的子目录（不存在则创建）
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File dir = new File(context.getCacheDir(), uniqueName);
		dir.mkdirs();
		return dir;
	}
}
