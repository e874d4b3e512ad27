/*
 * Loads weather data for a URL and parses the JSON into one TianQiInfo for the BackUIStr callback.
 * It uses the same cache-and-expiry scheme as MyTask, but with its own TianQiTime preferences, so
 * weather fetches and list fetches expire separately. A cached copy is used while the stored
 * expiry is in the future or when the constructor saw no network. Otherwise a fetch renews the
 * expiry by five hours and overwrites the cache if the download succeeded.
 */
package nxt.guajiayu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import nxt.guajiayu.domain.TianQiInfo;

/***
 * 异步加载天气数据
 * 
 *
 */
public class MyTianQITask extends AsyncTask<String, Void, TianQiInfo> {

	public interface BackUIStr {
		public void back(TianQiInfo info);
	}

	private Context context;
	private BackUIStr backUI;
	private MyTask.UIPrompt uiPrompt;
	private TianQiInfo info;
	private LoadingView loadingView;
	private RelativeLayout view;
	private NetworkInfo isNetWork; // 网络连接
	private SharedPreferences sf;

	public MyTianQITask(Context context, BackUIStr backUI, MyTask.UIPrompt uiPrompt) {
		this.backUI = backUI;
		this.context = context;
		this.uiPrompt = uiPrompt;
		// 判断是否有网络连接
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();
	}

	@Override
	protected TianQiInfo doInBackground(String... params) {
		sf = context.getSharedPreferences("TianQiTime",
				Context.MODE_PRIVATE);
		String jsonString = null;
		// Only params[0], the URL, is read.
		String path = params[0];
		System.out.println("path==" + path);
		// 读取缓存
		String cacheData = CacheData.getCacheData(path, context);
		if (cacheData != null) {
			long currentTime = System.currentTimeMillis();
			// Defaults to the current time when nothing is stored, so the comparison is false and
			// the network branch is tried.
			long vaildTime = sf.getLong("validTime", currentTime);
			if (vaildTime > currentTime) {
				jsonString = cacheData;
			} else if (isNetWork == null) {
				jsonString = cacheData;
			} else if (isNetWork != null) {
				// The expiry is renewed even if this download returns null; the stale cache is
				// then used instead.
				jsonString = GetNetworkData.getSearchJsonString(path);
				// 缓存有效期为5个小时
				SharedPreferences.Editor editor = context.getSharedPreferences(
						"TianQiTime", Context.MODE_PRIVATE).edit();
				long validTime = System.currentTimeMillis() + 18000000L;
				editor.putLong("validTime", validTime);
				editor.commit();
				if (jsonString == null) {
					jsonString = cacheData;
				} else {
					CacheData.saveCacheData(jsonString, path);
				}
			}
		} else {
			if (isNetWork == null) {
				// No cache and no network yields null, and onPostExecute then skips the callback.
				return null;
			} else {
				jsonString = GetNetworkData.getSearchJsonString(path);

				// 缓存有效期为5个小时
				SharedPreferences.Editor editor = context.getSharedPreferences(
						"TianQiTime", Context.MODE_PRIVATE).edit();
				long validTime = System.currentTimeMillis() + 18000000L;
				editor.putLong("validTime", validTime);
				editor.commit();

				if (jsonString != null) {
					CacheData.saveCacheData(jsonString, path);
				}
			}
		}

		// jsonString is null here only when there was no cache and the download returned null.
		info = JsonParser.getTianQi(jsonString);

		return info;
	}

	@Override
	protected void onPostExecute(TianQiInfo result) {
		// Only a non-null result reaches the callback; nothing else is shown for a null one.
		if (result != null) {
			backUI.back(result);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

}
