/*
 * Helpers that persist bytes and bitmaps to storage. readInputStream drains a stream into memory
 * and closes it; saveCacheData and saveImage build on it to write those bytes to a file, and
 * saveFile compresses a Bitmap to PNG or JPEG instead. saveCacheData and saveFile catch file
 * errors and print them. saveImage catches only a file that cannot be opened, so other write
 * errors reach the caller, and read errors from the input stream propagate in every case.
 */
package nxt.guajiayu.album;

import android.graphics.Bitmap;
import android.os.Environment;

import com.gallavik.SplashJJYActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import nxt.guajiayu.utils.CacheData;

/**
 * 
 * 文件工具类
 * 
 * 
 */

public class FileUilts {
	/**
	 * * 存取缓存到SD卡中 *
	 * 
	 * @param input
	 * @param url
	 * @throws Exception
	 */
	public static void saveCacheData(InputStream input, String url)
			throws Exception {
		// A null stream or name returns at once; nothing is read or created.
		if (input == null || url == null)
			return;
		File SDFile = Environment.getExternalStorageDirectory();
		File file = new File(SDFile.getAbsolutePath() + File.separator
				+ "gualiyu/album");
		// Creates gualiyu/album under external storage on first use, along with any missing
		// parents.
		if (!file.exists() && !file.isDirectory()) {
			file.mkdirs();
		}
		File myFile = new File(SDFile.getAbsolutePath() + File.separator
				+ "gualiyu/album" + File.separator + url);
		byte[] data = null;
		// The whole stream is buffered before the file is touched, so a read error leaves any
		// existing file unchanged.
		data = readInputStream(input);
		// Both branches write the same way; an existing file is first deleted and recreated, then
		// filled with the full byte array.
		if (myFile.exists()) {
			myFile.delete();
			try {
				myFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(myFile);
				try {
					fos.write(data);
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				myFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(myFile);
				try {
					fos.write(data);
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * * 从流里面读出数据 *
	 * 
	 * @param inStream
	 * @return
	 * @throws Exception
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		// Reads up to 1024 bytes at a time until -1. For example, a 2500-byte stream could arrive
		// as 1024, 1024 and 452 bytes, all appended to outStream.
		byte[] buffer = new byte[1024];
		int len = -1;
		// 不断读写，使用inputstream来获取
		try {
			while ((len = inStream.read(buffer)) != -1) {
				System.out.println("%%%%%%%%%%%%%%%" + len);
				outStream.write(buffer, 0, len);
			}
		} finally {
			// The caller's stream is closed here even when a read throws, so callers must not
			// reuse it.
			inStream.close();
		}
		// 转换成byte[]
		return outStream.toByteArray();

	}

	/**
	 * * 存取图片到SD卡中 *
	 * 
	 * @param input
	 * @param path
	 * @throws Exception
	 */
	public static void saveImage(InputStream input, String path)
			throws Exception {
		byte[] data = FileUilts.readInputStream(input);
		FileOutputStream fileOutputStream = null;
		// path is used as given; no parent directory is created, so a missing folder ends in the
		// printed FileNotFoundException.
		File imageFile = new File(path);
		try {
			fileOutputStream = new FileOutputStream(imageFile);
			fileOutputStream.write(data);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 保存图片到SD卡 *
	 * 
	 * @param bm
	 * @param fileName
	 * @throws IOException
	 */
	public static void saveFile(Bitmap bm, String fileName, String Format)
			throws IOException {
		// Makes only the single waterfall_path directory level; fileName is a separate full path
		// and is not joined to it.
		File dirFile = new File(SplashJJYActivity.waterfall_path
				+ File.separator);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File myCaptureFile = new File(fileName);
		System.out.println("myCaptureFile:" + myCaptureFile.getAbsolutePath());
		if (myCaptureFile.exists()) {
			myCaptureFile.delete();
			try {
				myCaptureFile.createNewFile();
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(myCaptureFile));
				try {
					// "png" or "PNG" selects PNG; any other value, including null, writes JPEG.
					// Quality 80 affects only JPEG, since PNG is lossless.
					if (Format != null
							&& (Format.equals("png") || Format.equals("PNG")))
						bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
					else
						bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
					bos.flush();
				} finally {
					bos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				myCaptureFile.createNewFile();
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(myCaptureFile));
				try {
					if (Format != null
							&& (Format.equals("png") || Format.equals("PNG"))) {
						bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
					} else {
						bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
					}
					bos.flush();
				} finally {
					bos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void main(String[] agrs) {
		// Prints a cache name: the CacheData.MD5 value of the path, a separator, then the text
		// from the first dot onward, which is ".jpg" here.
		String urlstr = "/meilisannong/server/uploads/atlas/middle/2013-04-28/201304280941456457_thumb.jpg";
		String fileName = CacheData.MD5(urlstr) + File.separator
				+ urlstr.substring(urlstr.indexOf("."));
		System.out.println(fileName);

	}
}
