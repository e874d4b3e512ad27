/*
 * Lists the items of one category, filtered by linksid, distance and sort order, starting with the
 * range start=0, end=10. The factory methods set those values, onSaveInstanceState keeps them, and
 * onCreateView restores them before building the request path with MyUtil; an empty path shows a
 * coordinates message and nothing is fetched. Otherwise MyTask loads the first range. Its callback
 * attaches ListViewMSAdapter, a setItemListListener over the same list and a pull-to-refresh
 * handler that reloads the first range. For every category except MLCX_JQZB_SEC_ID it also adds a
 * MyNextPage footer. Tapping a row opens a detail screen for that entry.
 */
package nxt.guajiayu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import nxt.guajiayu.utils.MyUtil;
import nxt.guajiayu.widget.LinePageIndicator;
import nxt.guajiayu.widget.MyListView;

public class MeiShiListFragment extends Fragment {
	int id;
	/**
	 * Set to the first load's result only; a refresh replaces the adapter's data but leaves this
	 * field unchanged.
	 */
	public static List<Datas> list_fujin = null;
	LinePageIndicator mIndicator;
	private MyListView listView;
	private ListViewMSAdapter listViewMSAdapter;
	private RelativeLayout relativeLayout;
	private String url_path;
	private TextView textView;
	public static boolean istouch = false;
	private String text;
	private String linksid;
	/**
	 * Filter values passed to MyUtil.getPath(). The three-argument newInstanceSec is the only
	 * factory that changes dis.
	 */
	private String dis="5";
	private String sortby="1";

	/**
	 * linksid stays null and dis keeps its default of "5".
	 */
	public static MeiShiListFragment newInstance(int id,String sortby) {
		MeiShiListFragment mf = new MeiShiListFragment();
		mf.id = id;
		mf.sortby=sortby;
		return mf;
	}
	/**
	 * Sets only id and linksid, so sortby stays "1" and dis stays "5".
	 */
	public static MeiShiListFragment newInstanceSec(int id,String linksid) {
		MeiShiListFragment mf = new MeiShiListFragment();
		mf.linksid=linksid;
		mf.id = id;
		return mf;
	}
	/**
	 * Leaves linksid null; the sortname argument becomes sortby.
	 */
	public static MeiShiListFragment newInstanceSec(int id,String dis,String sortname) {
		MeiShiListFragment mf = new MeiShiListFragment();
		mf.id = id;
		mf.dis=dis;
		mf.sortby=sortname;
		return mf;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter exists only after the first load has returned, so resumes before that skip
		// the redraw.
		if (listViewMSAdapter != null) {
			listViewMSAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A recreated fragment gets its category and filters back from the saved state.
		if (savedInstanceState != null) {
			id = savedInstanceState.getInt("id");
			linksid = savedInstanceState.getString("linksid");
			dis = savedInstanceState.getString("dis");
			sortby = savedInstanceState.getString("sortby");
		}
		// The view is built and the request sent only once per instance. Later calls reuse the
		// cached view and the data already loaded into it.
		if (relativeLayout == null) {
			relativeLayout = (RelativeLayout) inflater.inflate(
					R.layout.common_listview, null);
			MyUtil myu = new MyUtil(getActivity());
			url_path = myu.getPath(id,linksid,dis,sortby);
			textView = (TextView) relativeLayout.findViewById(R.id.null_text);
			// An empty path sends no request; the placeholder text instead says the latitude and
			// longitude could not be obtained.
			if (url_path.equals("")) {
				textView.setText("无法获取经纬度坐标！");
			} else {
				listView = (MyListView) relativeLayout
						.findViewById(R.id.listView_all);
				MyTask.BackUI backUI = new MyTask.BackUI() {
					@Override
					public void back(final List<Datas> result) {
						list_fujin = result;
						listViewMSAdapter = new ListViewMSAdapter(
								getActivity(), result,listView,id);
						listView.setAdapter(listViewMSAdapter);
						// The listener keeps its own reference to this result list, so it is
						// replaced whenever the list data is.
						listView.setOnItemClickListener(new setItemListListener(
								result, id));
						listView.setonRefreshListener(new MyListView.OnRefreshListener() {
									@Override
									public void onRefresh() {
										// A refresh asks for the first range again (start 0, end
										// 10), swaps the adapter's list for the new one, and
										// rebinds clicks to that list.
										MyRefreshTask mt = new MyRefreshTask(getActivity(), new MyTask.BackUI() {
											@Override
											public void back(List<Datas> result) {
												listViewMSAdapter.mdatas=result;
												listViewMSAdapter.notifyDataSetChanged();
												listView.setOnItemClickListener(new setItemListListener(result, id));
											}
										}, listView);
										mt.execute(url_path + "&start=" + 0
												+ "&end=" + 10, Constans.MEISHI + "");
									}
								});
						// The callback can run after the fragment has left its activity;
						// getActivity() is then null and no footer is added.
						if (getActivity() == null) {
							LogUtil.toLoge("nulllllllllllllllllllll");
							
						}else{
							// Lists for MLCX_JQZB_SEC_ID get no paging footer. Every other
							// category gets a MyNextPage footer that works from url_path and this
							// adapter.
							if(id!=Constans.MLCX_JQZB_SEC_ID){
								LinearLayout linearLayout_pro=(LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.list_footer, null);
								MyNextPage mn=new MyNextPage(getActivity(), linearLayout_pro,listView,result,url_path,listViewMSAdapter);
								mn.AddFoot();
							}
						}
						
					}
				};
				// Text shown when MyTask calls show(). It reads "no <category> data in this area",
				// e.g. "本地区暂无美食数据" for MLCX_MS_ID.
				MyTask.UIPrompt prompt = new MyTask.UIPrompt() {
					@Override
					public void show() {
						textView.setText("本地区暂无" + getTitleName(id) + "数据");
					}
				};

				MyTask task = new MyTask(getActivity(), backUI, relativeLayout,
						prompt);
				task.execute(
						url_path + "&start=" + 0 + "&end=" + 10, Constans.MEISHI + "");
			}

		}
		// The cached view may still belong to the container of an earlier view, and a view that
		// has a parent cannot be added again, so it is detached first.
		ViewGroup parent = (ViewGroup) relativeLayout.getParent();
		if (parent != null) {
			parent.removeView(relativeLayout);
		}
		return relativeLayout;

	}

	/**
	 * Saves the values that determine url_path, so a recreated fragment builds the same request.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mtext", text);
		outState.putInt("id", id);
		outState.putString("linksid", linksid);
		outState.putString("dis", dis);
		outState.putString("sortby", sortby);
	}

	/**
	 * Maps a category id to its display name for the no-data message; an unknown id gives "该栏目"
	 * ("this section").
	 */
	public String getTitleName(int id) {
		String name;
		switch (id) {
		case Constans.MLCX_TC_ID:
			name = "特产";
			break;
		case Constans.MLCX_YHCX_ID:
			name = "优惠促销";
			break;
		case Constans.MLCX_CZ_ID:
			name = "采摘";
			break;
		case Constans.MLCX_NJL_ID:
			name = "农家乐";
			break;
		case Constans.MLCX_DJC_ID:
			name = "度假村";
			break;
		case Constans.MLCX_XC_ID:
			name = "乡村";
			break;
		case Constans.MLCX_MS_ID:
			name = "美食";
			break;
		case Constans.MLCX_JYCW_ID:
			name = "家有宠物";
			break;
		case Constans.MLCX_HNYC_ID:
			name = "花鸟鱼虫";
			break;

		default:
			name = "该栏目";
			break;
		}
		return name;
	}


/**
 * Opens the tapped entry. List positions run one ahead of result, so position 1 reads
 * result.get(0).
 */
public class setItemListListener implements AdapterView.OnItemClickListener{
	int id;
	List<Datas> result;

	public setItemListListener(List<Datas>result,int id){
		this.result=result;
		this.id=id;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2,
			long arg3) {
		// Entries of MLCX_FJYH_ID open YouHuiXiangQingActivity with name and srcurl. Every other
		// id opens MyWebActivity, which also receives the entry's id.
		if(id==Constans.MLCX_FJYH_ID){
			int position = arg2-1;
			Intent intent = new Intent(getActivity(),
					YouHuiXiangQingActivity.class);
			intent.putExtra("name", result.get(position).getName());
			intent.putExtra("srcurl", result.get(position).getSrcurl());
			startActivity(intent);
		}else{
			int position = arg2 - 1;
			LogUtil.toLogi("position=="+position);
			Intent intent = new Intent(getActivity(), MyWebActivity.class);
				intent.putExtra("name", result.get(position).getName());
				intent.putExtra("srcurl", result.get(position).getSrcurl());
				intent.putExtra("id", result.get(position).getId());
				startActivity(intent);
		}
	
	}
	
}
}
