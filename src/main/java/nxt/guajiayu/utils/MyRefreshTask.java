/*
 * Reloads a list for a MyListView by always going to the network and never reading the cache, then
 * parses the JSON with the parser chosen by a numeric type id. Any non-null download overwrites
 * the cached copy for that URL. If the constructor saw no active network, it returns null at once.
 * onPostExecute sends a non-empty list to BackUI; otherwise it shows the optional UIPrompt and a
 * toast. Whenever a list view was given, it calls onRefreshComplete on it.
 */
package nxt.guajiayu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.widget.MyListView;

/***
 * 异步加载数据
 * 
 *
 */
public class MyRefreshTask extends AsyncTask<String, Void, List<Datas>> {
	private Context context;
	private MyTask.BackUI backUI;
	private List<Datas> datas;
	private MyListView view;
	private MyTask.UIPrompt uiPrompt;// 没有数据时的提示
	private NetworkInfo isNetWork; // 网络连接
	private SharedPreferences sf;

	public MyRefreshTask(Context context, MyTask.BackUI backUI) {
		this.backUI = backUI;
		this.context = context;
		// 判断是否有网络连接
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();
	}

	public MyRefreshTask(Context context, MyTask.BackUI backUI, MyListView view,
			MyTask.UIPrompt uiPrompt) {
		this.backUI = backUI;
		this.context = context;
		this.view = view;
		this.uiPrompt = uiPrompt;
		// 判断是否有网络连接
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();
	}

	public MyRefreshTask(Context context, MyTask.BackUI backUI, MyListView view) {
		this.backUI = backUI;
		this.context = context;
		this.view = view;
		// 判断是否有网络连接
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();
	}

	@Override
	protected List<Datas> doInBackground(String... params) {
		sf = context.getSharedPreferences("cachedate",
				Context.MODE_PRIVATE);
		String jsonString = null;
		String path = params[0];
		System.out.println("path==" + path);
		String id_str = params[1];
		// Index 0 is the URL and index 1 the type id as a decimal string; parseInt throws on
		// anything else.
		int id = Integer.parseInt(id_str);
		// Uses the connectivity captured at construction; returning null skips parsing and leads
		// to the toast in onPostExecute.
		if (isNetWork == null) {// 如果没网络
			return null;
		} else {
			// The download is parsed even when it is null; only a non-null result overwrites the
			// cache.
			jsonString = GetNetworkData.getSearchJsonString(path);
			if (jsonString != null) {
				CacheData.saveCacheData(jsonString, path);
			}
			// An unmatched id, or a parser that throws before assigning, leaves this empty list as
			// the result, which shows the prompt and toast.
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
		}

		return datas;
	}

	@Override
	protected void onPostExecute(List<Datas> result) {
		if (result != null) {
			if (result.size() != 0) {
				backUI.back(result);
			} else {
				if (uiPrompt != null) {
					uiPrompt.show();
				}
				// The empty and null cases give the same message.
				Toast.makeText(context, "无数据，请检查网络", Toast.LENGTH_SHORT).show();
			}

		} else {
			if (uiPrompt != null) {
				uiPrompt.show();
			}
			Toast.makeText(context, "无数据，请检查网络", Toast.LENGTH_SHORT).show();
		}
		// Placed after both branches, so onRefreshComplete runs whether or not data arrived.
		if (view != null) {
			view.onRefreshComplete();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

}
