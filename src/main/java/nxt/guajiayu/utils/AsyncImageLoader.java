/*
 * Loads remote images as Drawables behind a soft-reference cache. A cache hit is returned at once;
 * otherwise a background thread downloads through ImageTool, and the callback runs on the main
 * thread, so callers must handle a null return and set the image in imageLoaded.
 */
package nxt.guajiayu.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 列表图片异步加载：有缓存直接返回，否则后台下载，完成后在主线程回调
 */
public class AsyncImageLoader {

	/**
	 * Soft references let the system reclaim entries under memory pressure, after which the next
	 * call for that URL downloads again.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private Handler handler = new Handler(Looper.getMainLooper());

	public Drawable loadDrawable(final String imageUrl, final ImageView view,
			final ImageCallback imageCallback) {
		SoftReference<Drawable> ref = imageCache.get(imageUrl);
		if (ref != null && ref.get() != null) {
			return ref.get();
		}
		new Thread() {
			@Override
			public void run() {
				Bitmap bmp = ImageTool.getRemoteImage(imageUrl);
				if (bmp == null) {
					// A failed download ends here without calling the callback.
					return;
				}
				final Drawable drawable = new BitmapDrawable(view.getResources(), bmp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
						imageCallback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
