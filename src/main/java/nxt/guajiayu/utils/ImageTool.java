/*
 * Downloads images through GetNetworkData.connect and can scale carousel images to the screen
 * width stored in MainActivity.
 */
package nxt.guajiayu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gallavik.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;

import nxt.guajiayu.data.Constans;

/**
 * 网络图片下载与缩放
 */
public class ImageTool {

	/**
	 * 下载图片，失败返回 null；"/" 开头的地址是服务器上的路径
	 */
	public static Bitmap getRemoteImage(String url) {
		if (url.startsWith("/")) {
			url = Constans.ROOT_URL + url;
		}
		try {
			HttpURLConnection conn = GetNetworkData.connect(url);
			if (conn == null) {
				return null;
			}
			InputStream in = conn.getInputStream();
			// decodeStream returns null when the bytes are not a decodable image, so a null result
			// covers both network and format failures.
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			return bmp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * mode 163：顶部轮播图，缩放到屏幕宽、宽的 2/3 高（与占位图相同）
	 */
	public static Bitmap getRemoteImage(String url, int mode) {
		Bitmap bmp = getRemoteImage(url);
		if (bmp != null && mode == Constans.GONGLUE && MainActivity.width > 0) {
			// Integer division happens first: a width of 1000 gives 1000 / 3 * 2 = 666 for the
			// height. Scaling is skipped while the width is still 0.
			bmp = getScaleImg(bmp, MainActivity.width, MainActivity.width / 3 * 2);
		}
		return bmp;
	}

	public static Bitmap getScaleImg(Bitmap bm, int newWidth, int newHeight) {
		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	}
}
