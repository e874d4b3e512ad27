/*
 * Caches JSON text on disk, one file per URL, named by the URL's MD5 hex digest. Reads find the
 * folder through SplashJJYActivity.path_str or its copy saved in preferences, while writes need
 * the static field to be set.
 */
package nxt.guajiayu.utils;

import android.content.Context;

import com.gallavik.SplashJJYActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import nxt.guajiayu.album.FileUilts;

/**
 * json 缓存：每个 url 一个文件，放在 SplashJJYActivity.path_str 下，文件名为 url 的 MD5
 */
public class CacheData {

	/**
	 * 读取缓存，没有缓存时返回 null
	 */
	public static String getCacheData(String url, Context ctx) {
		String dir = SplashJJYActivity.path_str;
		// A static field starts out empty in a new process, so fall back to the copy saved under
		// preferences "mlcx_bcdz".
		if (dir == null) {
			dir = ctx.getSharedPreferences("mlcx_bcdz", Context.MODE_PRIVATE)
					.getString("path_str", null);
		}
		if (dir == null) {
			return null;
		}
		File file = new File(dir, MD5(url));
		if (!file.exists()) {
			return null;
		}
		try {
			return new String(FileUilts.readInputStream(new FileInputStream(file)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 写入缓存文件
	 */
	public static void saveCacheData(String json, String url) {
		if (SplashJJYActivity.path_str == null) {
			return;
		}
		File dir = new File(SplashJJYActivity.path_str);
		dir.mkdirs();
		try {
			// Writing replaces any earlier cache for the same URL.
			FileOutputStream out = new FileOutputStream(new File(dir, MD5(url)));
			out.write(json.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String MD5(String str) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(
					str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff keeps negative bytes to two digits, e.g. -1 becomes "ff"; the
				// 16 digest bytes give 32 hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
