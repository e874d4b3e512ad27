/*
 * Shows a pull-to-refresh list of offers. onCreateView starts a MyTask for the first page, and its
 * callback builds the adapter, the click listener, the refresh listener and, unless id equals
 * Constans.MLCX_JQZB_SEC_ID, a paging footer. A pull refresh reloads the first page through
 * MyRefreshTask and replaces the adapter's data and the click listener together. Tapping a row
 * opens YouHuiXiangQingActivity with that row's fields as extras. The id field goes to both the
 * adapter and the listener.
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
 * 优惠信息列表Fragment
 */
public class YouHuiListFragment extends Fragment{
    /**
     * Built only inside the first-load callback, so it stays null until MyTask delivers a result.
     */
    private ListViewMSAdapter listViewMSAdapter;
    private MyListView listView;
    public static List<Datas> list_fujin;
    // 轮番图
    LinePageIndicator mIndicator;
    /**
     * Assigned in onCreateView; the first load, the refresh and MyNextPage all build their
     * requests from it.
     */
    private String url_path;
    private String str;
    /**
     * Stays 0 when the fragment is created without newInstance and no saved state exists.
     */
    int id;
    private String text ;
    private TextView textView;
    
    /**
     * id is passed to the adapter and item listener, and 2011 skips the paging footer. It is kept
     * in the saved state, so a recreated fragment gets it back.
     */
    public static YouHuiListFragment newInstance(int id){
    	YouHuiListFragment fragment = new YouHuiListFragment();
    	fragment.id = id;
		return fragment;
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// Refreshes rows that may have changed while paused; it is skipped before the first load
		// has finished.
		if(listViewMSAdapter!=null){
			listViewMSAdapter.notifyDataSetChanged();
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Overrides the value from newInstance after recreation, because newInstance is not called
        // again.
        if (savedInstanceState != null) {
            id = savedInstanceState.getInt("id");
        }
        RelativeLayout relativeLayout=(RelativeLayout) inflater.inflate(R.layout.common_listview, null);        
        url_path = "http://api.coupon.example/plus/api/coupon.php?c=list";

        listView=(MyListView) relativeLayout.findViewById(R.id.listView_all);
        textView = (TextView) relativeLayout.findViewById(R.id.null_text);
        // Runs after MyTask finishes the first load; result is the same list the adapter, the
        // listener and MyNextPage all receive.
        MyTask.BackUI joinUI = new MyTask.BackUI() {

			@Override
			public void back(List<Datas> result) {
				listViewMSAdapter = new ListViewMSAdapter(getActivity(), result,listView,id);
                listView.setAdapter(listViewMSAdapter);
              //-----------------------------跳转
                listView.setOnItemClickListener(new setItemListListener(result,id));
                //-------------------------------下拉刷新
                listView.setonRefreshListener(new MyListView.OnRefreshListener() {
    				
    				@Override
    				public void onRefresh() {
    					MyRefreshTask myRefreshTask = new MyRefreshTask(getActivity(), new MyTask.BackUI() {
    						
    						@Override
    						public void back(List<Datas> result) {
    							// Data and click listener are replaced together, so a tap indexes
    							// the list that is on screen.
    							listViewMSAdapter.mdatas = result;
    							listViewMSAdapter.notifyDataSetChanged();
    							listView.setOnItemClickListener(new setItemListListener(result,id));
    						}
    					}, listView);
    					// Asks for the first page again (start=0, end=10) with the same category
    					// argument as the first load.
    					myRefreshTask.execute(url_path+"&start=0&end=10",Constans.MEISHI + "");
    				}
    			});

                //-------------------------------翻页
                if(getActivity()==null){
                    LogUtil.toLoge("nulllllllllllllllllllll");
                }else{
                	if(id != Constans.MLCX_JQZB_SEC_ID){
                		LinearLayout progressbarview = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_footer, null);
                        // MyNextPage shares the result list and the adapter, so later pages it
                        // loads extend the rows the listener indexes.
                        MyNextPage nextPage = new MyNextPage(getActivity(),progressbarview,listView,result,url_path,listViewMSAdapter);
                        nextPage.AddFoot();
                	}
                }
			}
		};
		// MyTask decides when to call this; it only sets the empty-state text.
		MyTask.UIPrompt joinUIPrompt = new MyTask.UIPrompt() {
			
			@Override
			public void show() {
				textView.setText("\u672c\u5730\u533a\u6682\u65e0\u4f18\u60e0\u4fe1\u606f");
			}
		};
		MyTask task = new MyTask(getActivity(), joinUI, relativeLayout, joinUIPrompt);
        // The first page covers start 0 to end 10; the view returns at once and the list fills in
        // when the task calls back.
        task.execute(url_path+"&start=0&end=10",Constans.MEISHI + "");
        return relativeLayout;
    }
    
//  保存状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mtext", text);
        outState.putInt("id", id);
    }
    
  //监听跳转
  public class setItemListListener implements AdapterView.OnItemClickListener{
    	/**
    	 * Keeps the list given at construction; a pull refresh sets a new listener with its list.
    	 */
    	List<Datas> result;
    	int id;
    	
    	public setItemListListener(List<Datas> result,int id) {
    		this.result = result;
    		this.id = id;
		}
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
            // 列表首项为下拉刷新头，需减一
            int where = position-1;
            // Example: a tap at position 3 reads result index 2. Each extra is read from that same
            // item.
            Intent intent=new Intent(getActivity(),YouHuiXiangQingActivity.class);
            intent.putExtra("name", result.get(where).getName());
            intent.putExtra("srcurl", result.get(where).getSrcurl());
         	intent.putExtra("starttime", result.get(where).getStarttime());
         	intent.putExtra("endtime", result.get(where).getEndtime());
         	intent.putExtra("des", result.get(where).getDes());
         	intent.putExtra("sid", result.get(where).getSid());
         	startActivity(intent);
		}
    	
    }
  
  
}
