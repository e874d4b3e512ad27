/*
 * One static helper that resizes a bitmap to fit a box while keeping its aspect ratio.
 */
package nxt.guajiayu.album;

import android.graphics.Bitmap;

public class BitmapUtil {

	/**
	 * 按比例缩放，使图片落在 w x h 之内
	 */
	public static Bitmap getBitmap(Bitmap bitmap, int w, int h) {
		if (bitmap == null) {
			return null;
		}
		// Uses the smaller ratio so both sides fit. For example, 800×600 into 400×400 gives scale
		// 0.5, producing 400×300; a smaller source is scaled up.
		float scale = Math.min((float) w / bitmap.getWidth(),
				(float) h / bitmap.getHeight());
		// Each side is kept at least 1 px, even for extreme ratios.
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
