/*
 * Loads a list of Datas for a URL on a background thread, using a cache with a shared expiry time,
 * and parses the JSON with the parser chosen by a numeric type id. BackUI and UIPrompt are
 * declared here, and MyPingLunTask, MyRefreshTask and MyTianQITask use them too. Expiry is one
 * timestamp under validTime in the Time preferences, not one per URL, so each network fetch here
 * moves the expiry five hours ahead for every cached path. Constructors given a non-null
 * RelativeLayout add and show a LoadingView at once, and onPostExecute dismisses and removes it. A
 * non-empty list goes to BackUI, while null or empty results go to the optional UIPrompt.
 */
package nxt.guajiayu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;

/***
 * 异步加载数据
 * 
 *
 */
public class MyTask extends AsyncTask<String, Void, List<Datas>> {

	/**
	 * Called on the UI thread from onPostExecute, and only with a list holding at least one item.
	 */
	public interface BackUI {
		public void back(List<Datas> datas);
	}

	/**
	 * Called on the UI thread when a load yields null or an empty list.
	 */
	public interface UIPrompt {
		public void show();

	}

	private Context context;
	private BackUI backUI;
	private List<Datas> datas;
	private LoadingView loadingView;
	private RelativeLayout view;// 表示执行那个布局上
	private UIPrompt uiPrompt;// 没有数据时的提示
	private NetworkInfo isNetWork; // 网络连接
	private SharedPreferences sf;
	/**
	 * Holds the shared cache expiry, in epoch milliseconds, under the key validTime.
	 */
	private SharedPreferences sf_time;

	public MyTask(Context context, BackUI backUI) {
		this.backUI = backUI;
		this.context = context;
		// 判断是否有网络连接
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();
	}

	public MyTask(Context context,UIPrompt uiPrompt,BackUI backUI) {
		this.backUI = backUI;
		this.context = context;
		this.uiPrompt = uiPrompt;
		// 判断是否有网络连接
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();
	}

	public MyTask(Context context, BackUI backUI, RelativeLayout view,
			UIPrompt uiPrompt) {
		this.backUI = backUI;
		this.context = context;
		this.view = view;
		this.uiPrompt = uiPrompt;
		if (view != null) {
			loadingView = new LoadingView(context);
			view.addView(loadingView);
			loadingView.show();
		}

		// 判断是否有网络连接
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();
	}

	public MyTask(Context context, BackUI backUI, RelativeLayout view) {
		this.backUI = backUI;
		this.context = context;
		this.view = view;
		if (view != null) {
			loadingView = new LoadingView(context);
			view.addView(loadingView);
			loadingView.show();
		}

		// 判断是否有网络连接
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();
	}

	@Override
	protected List<Datas> doInBackground(String... params) {
		sf = context.getSharedPreferences("cachedate",
				Context.MODE_PRIVATE);
		sf_time = context.getSharedPreferences("Time",
				Context.MODE_PRIVATE);
		String jsonString = null;
		String path = params[0];
		LogUtil.toLogpath(path);
		String id_str = params[1];
		// Index 0 is the URL and index 1 the type id as a decimal string; parseInt throws on
		// anything else.
		int id = Integer.parseInt(id_str);
		// 读取缓存
		String cacheData = CacheData.getCacheData(path, context);
		if (cacheData != null) {
			long currentTime = System.currentTimeMillis();
			// Defaults to the current time when nothing is stored, so the test below is false and
			// control moves on to the flag check.
			long vaildTime = sf_time.getLong("validTime", currentTime);
			// Example: a fetch at time T stores T + 18000000 ms, which is five hours; any run
			// before then reads the cache without touching the network.
			if (vaildTime > currentTime) {
				jsonString = cacheData;
			} else if (sf.getString("theflag", "no").equals("no")) {// 标志为no时直接使用缓存
				jsonString = cacheData;
			} else if (isNetWork == null) {
				jsonString = cacheData;
			} else if (isNetWork != null) {
				// The expiry is renewed even when this download returns null, in which case the
				// old cached JSON is used.
				jsonString = GetNetworkData.getSearchJsonString(path);
				// 缓存有效期为5个小时
				SharedPreferences.Editor editor = context.getSharedPreferences(
						"Time", Context.MODE_PRIVATE).edit();
				long validTime = System.currentTimeMillis() + 18000000L;
				editor.putLong("validTime", validTime);
				editor.commit();
				Log.d("cacheData", "cacheData jsonString:: " + jsonString);
				if (jsonString == null) {
					jsonString = cacheData;
				} else {
					CacheData.saveCacheData(jsonString, path);
				}
			}
		} else {
			// No cache and no network gives null, which onPostExecute routes to the UIPrompt.
			if (isNetWork == null) {
				return null;
			} else {
				GetNetworkData.getSearchJsonString(path);
				// 缓存有效期为5个小时
				SharedPreferences.Editor editor = context.getSharedPreferences(
						"Time", Context.MODE_PRIVATE).edit();
				// 18000000 ms equals 5 × 60 × 60 × 1000, the five-hour window.
				long validTime = System.currentTimeMillis() + 18000000L;
				editor.putLong("validTime", validTime);
				editor.commit();
				jsonString = GetNetworkData.getSearchJsonString(path);

				if (jsonString != null) {
					CacheData.saveCacheData(jsonString, path);
				}
			}
		}
		// An unmatched id, or a parser that throws before assigning, leaves this empty list as the
		// result.
		datas = new ArrayList<Datas>();
		switch (id) {
		case Constans.PINGJIA:
			try {
				datas = JsonParser.jsonPingLunData(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case Constans.MEIJING:
			try {
				datas = JsonParser.getImsList(jsonString, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case Constans.AlBUM:
			try {
				datas = JsonParser.getImsList(jsonString, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case Constans.MEISHI:
			try {
				datas = JsonParser.jsonMeiShiData(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case Constans.GONGLUE:
			try {
				datas = JsonParser.jsonGLData(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case Constans.GONGLUE_TOP:
			try {
				datas = JsonParser.jsonTopData(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return datas;
	}

	@Override
	protected void onPostExecute(List<Datas> result) {
		// 加载框消失
		if (loadingView != null) {
			loadingView.dismiss();
		}
		// 移除加载的布局
		if (view != null) {
			// view is non-null only where loadingView was also created, so this undoes the
			// constructor's addView.
			view.removeView(loadingView);
		}
		// 把返回的数据交给界面
		if (result!=null) {
			if(result.size()!=0){
				backUI.back(result);
			}else{
				if(uiPrompt!=null){
					uiPrompt.show();
				}
			}
		}else{
			if(uiPrompt!=null){
				uiPrompt.show();
			}
		}
			
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

}
