/*
 * Shows search results for one keyword. onCreateView builds a request path from the keyword and
 * runs MyTask for the first page (start=0, end=10). The task's BackUI callback then creates the
 * adapter, the item click listener, the pull-to-refresh handler and the next-page footer. The
 * keyword is kept across re-creation through the saved-state bundle. Tapping a row opens a detail
 * or web screen with that entry's name and srcurl.
 */
package nxt.guajiayu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavik.R;
import com.gallavik.YouHuiXiangQingActivity;

import java.util.List;

import nxt.guajiayu.MyWebActivity;
import nxt.guajiayu.adapter.ListViewMSAdapter;
import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.utils.LogUtil;
import nxt.guajiayu.utils.MyNextPage;
import nxt.guajiayu.utils.MyRefreshTask;
import nxt.guajiayu.utils.MyTask;
import nxt.guajiayu.widget.LinePageIndicator;
import nxt.guajiayu.widget.MyListView;

/**
 * 搜索
 *
 */
public class SearchListFragment extends Fragment {
	private MyListView listView;
	String keyword;
	private String url_path;
	private ListViewMSAdapter listViewMSAdapter;

	public static boolean istouch = false;
	private String text;
	LinePageIndicator mIndicator;
	private TextView textView;

	/**
	 * The keyword is set straight on the field. A fragment the system re-creates gets it back only
	 * from the bundle written in onSaveInstanceState.
	 */
	public static SearchListFragment newInstance(String keyword) {
		SearchListFragment f = new SearchListFragment();
		f.keyword = keyword;

		return f;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter stays null until the first load callback has run, so a resume before then
		// does nothing.
		if (listViewMSAdapter != null) {
			listViewMSAdapter.notifyDataSetChanged();

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 系统重建时取回保存的关键字
		if (savedInstanceState != null) {
			// A re-created fragment is built with the no-argument constructor, so without this
			// restore the keyword would be null in the request path.
			keyword = savedInstanceState.getString("keyword");
		}
		RelativeLayout lView = (RelativeLayout) inflater.inflate(
				R.layout.common_listview, null);

		url_path = "http://www.search-api.example/plus/api/api.php?type=list";
		// The keyword is appended exactly as given, so a keyword "abc" yields a path ending in
		// "&keyword=abc".
		url_path = url_path + "&keyword=" + keyword;
		Log.d("TAG", "url_path :: " + url_path);
		listView = (MyListView) lView.findViewById(R.id.listView_all);

		textView = (TextView) lView.findViewById(R.id.null_text);

		MyTask.BackUI ui = new MyTask.BackUI() {
			@Override
			public void back(final List<Datas> result) {
				Log.d("TAG", "result :: " + result);
					// The id 31 goes to both the adapter and the click listener. The listener
					// compares it with Constans.MLCX_FJYH_ID to choose which activity to open.
					listViewMSAdapter = new ListViewMSAdapter(getActivity(),
							result, listView, 31);
					listView.setAdapter(listViewMSAdapter);
					listView.setOnItemClickListener(new setItemListListener(
							result, 31));
				
				listView.setonRefreshListener(new MyListView.OnRefreshListener() {

					public void onRefresh() {

						// 此处是创建一个异步加载的类。并且实现这个回调
						MyRefreshTask task = new MyRefreshTask(getActivity(),
								new MyTask.BackUI() {
									@Override
									public void back(
											final List<Datas> refreshResult) {
										// Refresh swaps the adapter's list reference, then builds
										// a new click listener, so taps index into the refreshed
										// list rather than the first one.
										listViewMSAdapter.mdatas = refreshResult;
										listViewMSAdapter.notifyDataSetChanged();
										listView.setOnItemClickListener(new setItemListListener(
												refreshResult, 31));
									}
								}, listView);
						// A refresh always reloads the first range, start=0 to end=10, not the
						// pages added later.
						task.execute(url_path + "&start=0&end=10",
								Constans.MEISHI + "");
					}
				});

				// The callback can arrive after the fragment has detached; getActivity() is then
				// null and no footer is added.
				if (getActivity() == null) {
					LogUtil.toLoge("nulllllllllllllllllllll");
				} else {
					LinearLayout moreView = (LinearLayout) LayoutInflater
							.from(getActivity()).inflate(R.layout.list_footer,
									null);
					// The footer helper receives the same result list, path and adapter used by
					// the first page.
					MyNextPage myNextPage = new MyNextPage(getActivity(),
							moreView, listView, result, url_path,
							listViewMSAdapter);
					myNextPage.AddFoot();
				}
			}
		};

		MyTask.UIPrompt prompt = new MyTask.UIPrompt() {
			@Override
			public void show() {
				// MyTask calls this prompt; the text appears in the layout's null_text view.
				textView.setText("暂无该搜索相关数据");
			}
		};

		MyTask myTask = new MyTask(getActivity(), ui, lView, prompt);
		myTask.execute(url_path + "&start=0&end=10", Constans.MEISHI + "");
		return lView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 保存当前显示的内容
		outState.putString("mtext", text);
		// onCreateView reads the keyword back from this entry.
		outState.putString("keyword", keyword);
	}

	public class setItemListListener implements AdapterView.OnItemClickListener {

		List<Datas> result;
		int id;

		public setItemListListener(List<Datas> result, int id) {
			super();
			this.result = result;
			this.id = id;
		}

		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			if (id == Constans.MLCX_FJYH_ID) {
				// Positions are shifted down by one, so a tap at list position 3 reads
				// result.get(2). The code assumes exactly one row sits before the data.
				int position = arg2 - 1;
				Intent intent = new Intent(getActivity(),
						YouHuiXiangQingActivity.class);
				intent.putExtra("name", result.get(position).getName());
				intent.putExtra("srcurl", result.get(position).getSrcurl());
				startActivity(intent);
			} else {
				int position = arg2 - 1;
				LogUtil.toLogi("position==" + position);
				Log.d("TAG", "position :: " + position);
				Intent intent = new Intent(getActivity(), MyWebActivity.class);
				intent.putExtra("name", result.get(position).getName());
				intent.putExtra("srcurl", result.get(position).getSrcurl());
				startActivity(intent);

			}

		}

	}

}
