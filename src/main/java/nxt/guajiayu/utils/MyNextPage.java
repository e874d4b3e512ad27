/*
 * Adds a load-more footer to a ListView and appends further pages of Datas to the existing
 * ListViewMSAdapter. AddFoot needs the first page already in mlist, because it reads the total
 * from the first item. Each click then asks MyTask for the next ten-record range.
 */
package nxt.guajiayu.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gallavik.R;

import java.util.List;

import nxt.guajiayu.adapter.ListViewMSAdapter;
import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;

public class MyNextPage {

	/**
	 * Start offset of the next request. It begins at 10 and grows by 10 with each click.
	 */
	private int index = 10;
	private int total;
	private Button button;
	LinearLayout mLinearLayout;
	ListView mListView;
	List<Datas> mlist;
	Context mcontext;
	private LinearLayout loading;
	public ListViewMSAdapter listViewMSAdapter;
	String path;

	public MyNextPage(Context context, LinearLayout mLinearLayout,
			ListView mListView, List<Datas> mlist, String path,
			ListViewMSAdapter listViewMSAdapter) {
		this.mLinearLayout = mLinearLayout;
		this.mListView = mListView;
		this.mlist = mlist;
		this.path = path;
		this.mcontext = context;
		this.listViewMSAdapter = listViewMSAdapter;

	}

	public void AddFoot() {
		button = (Button) mLinearLayout.findViewById(R.id.tv_load);
		loading = (LinearLayout) mLinearLayout.findViewById(R.id.loading);
		button.setVisibility(View.VISIBLE);
		loading.setVisibility(View.GONE);
		// Throws if mlist is empty or recnums is not an integer. The footer is added only when
		// total is greater than ten, so a total of 8 leaves the list without it.
		String str = mlist.get(0).getRecnums();
		total = Integer.parseInt(str);
		if (total > 10) {
			mListView.addFooterView(mLinearLayout, null, false);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loading.setVisibility(View.VISIBLE);
					button.setVisibility(View.GONE);
					loadMoreData();
					// loadMoreData builds its URL before index grows, so the first click requests
					// start=10&end=20 and the next requests 20 to 30. The task runs
					// asynchronously, so the increment happens before any results arrive.
					index += 10;
				}
			});
		}
	}

	public void loadMoreData() {
		String path_list = path + "&start=" + index + "&end=" + (index + 10);
		LogUtil.toLogpath(path_list);
		MyTask myTask2 = new MyTask(mcontext, new MyTask.BackUI() {

			@Override
			public void back(List<Datas> list) {

				for (int i = 0; i < list.size(); i++) {
					Datas data = list.get(i);
					listViewMSAdapter.mdatas.add(data);
					// The footer is removed only when the adapter size equals total exactly.
					if (listViewMSAdapter.mdatas.size() == total) {
						mListView.removeFooterView(mLinearLayout);
					}
				}
				listViewMSAdapter.notifyDataSetChanged();
				button.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);
			}
		}, null);
		myTask2.execute(path_list, Constans.MEISHI + "");
	}

	public interface NextPage {
		void next(String list);
	}

}
