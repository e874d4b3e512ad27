/*
 * Fetches a JSON string for a URL on a background thread and parses it into a list of Datas, using
 * the parser chosen by a numeric type id. It prefers a fresh download and falls back to the cached
 * copy for that URL. The network state is sampled once in the constructor, so the choice between
 * network and cache reflects connectivity when the task was built, not when it runs. Constructors
 * given a RelativeLayout add and show a LoadingView at once, and onPostExecute dismisses and
 * removes it. A non-empty list goes to the BackUI callback, while null or empty results go to the
 * optional UIPrompt.
 */
package nxt.guajiayu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;

/***
 * 评论异步加载
 * 
 *
 */
public class MyPingLunTask extends AsyncTask<String, Void, List<Datas>> {
	private Context context;
	private MyTask.BackUI backUI;
	private List<Datas> datas;
	private LoadingView loadingView;
	private RelativeLayout view;// 表示执行那个布局上
	private MyTask.UIPrompt uiPrompt;// 没有数据时的提示
	private NetworkInfo isNetWork; // 网络连接
	private SharedPreferences sf;

	public MyPingLunTask(Context context, MyTask.BackUI backUI) {
		this.backUI = backUI;
		this.context = context;
		// 判断是否有网络连接
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and doInBackground treats
		// that null as offline.
		isNetWork = cwjManager.getActiveNetworkInfo();
	}

	public MyPingLunTask(Context context, MyTask.BackUI backUI, RelativeLayout view,
			MyTask.UIPrompt uiPrompt) {
		this.backUI = backUI;
		this.context = context;
		this.view = view;
		this.uiPrompt = uiPrompt;

		loadingView = new LoadingView(context);
		view.addView(loadingView);
		loadingView.show();

		// 判断是否有网络连接
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();
	}

	public MyPingLunTask(Context context, MyTask.BackUI backUI, RelativeLayout view) {
		this.backUI = backUI;
		this.context = context;
		this.view = view;

		loadingView = new LoadingView(context);
		view.addView(loadingView);
		loadingView.show();

		// 判断是否有网络连接
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();
	}

	@Override
	protected List<Datas> doInBackground(String... params) {
		sf = context.getSharedPreferences("pingluncachedate",
				Context.MODE_PRIVATE);
		String jsonString = null;
		// params must hold the URL at index 0 and the type id as a decimal string at index 1; a
		// non-numeric id makes parseInt throw and the task fails.
		String path = params[0];
		System.out.println("path==" + path);
		String id_str = params[1];
		int id = Integer.parseInt(id_str);
		// 读取缓存
		String cacheData = CacheData.getCacheData(path, context);
		// With a cache hit: offline reads the cache; online tries the network, keeps the cache if
		// the download is null, and otherwise overwrites the cache for this path with the fresh
		// JSON.
		if (cacheData != null) {
			if (isNetWork == null) {
				jsonString = cacheData;
			} else if (isNetWork != null) {
				jsonString = GetNetworkData.getSearchJsonString(path);
				if (jsonString == null) {
					jsonString = cacheData;
				} else {
					CacheData.saveCacheData(jsonString, path);
				}
			}
		} else {
			// Without a cache the network is tried regardless of the captured state, and a null
			// download leaves jsonString null for the parser.
			jsonString = GetNetworkData.getSearchJsonString(path);
			if (jsonString != null) {
				CacheData.saveCacheData(jsonString, path);
			}
		}
		// If the id matches no case, or a parser throws before assigning, this empty list is what
		// gets returned, and onPostExecute sends it to the UIPrompt.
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
				// MEIJING and AlBUM share getImsList and differ only in the second argument, 1
				// versus 0.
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
			// view is only set by constructors that also create loadingView, so this removal
			// undoes the addView done there.
			view.removeView(loadingView);
		}
		// 把返回的数据交给界面
		if (result!=null) {
			if(result.size()!=0){
				// Only a non-empty list reaches the callback; null and empty results both fall
				// through to the optional prompt.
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
