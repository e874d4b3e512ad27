/*
 * Hosts a list page with a three-tab filter bar (area, category, sort) above a content fragment
 * that is chosen by a category id from the launching intent. onCreate builds the three drop-down
 * views, labels the tabs from a saved area name and the intent title, and then calls addFragment.
 * Each tab's select listener retitles its tab through onRefresh and then calls addFragment again,
 * which replaces the fragment. The fields id and mSortby carry the current category and sort key
 * between these calls. An inner dialog and its adapter render menu lists from string arrays,
 * picked by a dialog type id.
 */
package com.gallavik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import nxt.guajiayu.data.Constans;
import nxt.guajiayu.fragment.JPLXFragment;
import nxt.guajiayu.fragment.JQZBFragment;
import nxt.guajiayu.fragment.MeiShiListFragment;
import nxt.guajiayu.utils.ExpandSPUtil;
import nxt.guajiayu.utils.SPUtil;
import nxt.guajiayu.widget.ExpandTabView;
import nxt.guajiayu.widget.ViewLeft;
import nxt.guajiayu.widget.ViewMidd;
import nxt.guajiayu.widget.ViewRight;

/** 带地区、类型、排序筛选栏的列表页面
 */
public class XzaijiaoquActivity extends BaseInitActivity implements View.OnClickListener {
	private ExpandTabView expandTabView;
	private ViewLeft viewLeft;
	private ViewMidd viewMiddle;
	private ViewRight viewRight;
	/**
	 * The order here must match the order of mTextArray, because getPositon turns a view's index
	 * in this list into the tab position whose title is changed.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private TextView textView;
	private Fragment mContent;
	public static final int HAVENONETWORK = 10;// 没有网络
	private SPUtil spUtil;
	private int id;
	private ExpandSPUtil expandSPUtil;
	private String dis;
	/**
	 * Sort key handed to MeiShiListFragment; it stays "1" until the right tab reports another
	 * value.
	 */
	private String mSortby="1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zaijiaoqu);
		initView(Constans.OTHERACTIVITY_ID);
		spUtil = new SPUtil(this);
		expandSPUtil = new ExpandSPUtil(this);
		expandSPUtil.clearToSp();
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		viewLeft = new ViewLeft(this);
		// The middle view receives the "lmid" extra, or 0 when the intent has none.
		viewMiddle = new ViewMidd(this,getIntent().getIntExtra("lmid", 0));
		viewRight = new ViewRight(this);
		mViewArray.add(viewLeft);
		mViewArray.add(viewMiddle);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		// The area tab shows the saved "diqu" value, or the literal label when nothing is saved.
		String diqu = spUtil.getFromSp("diqu", "地区");
		mTextArray.add(diqu);
		mTextArray.add(getIntent().getStringExtra("title"));
		mTextArray.add("排序");
		expandTabView.setValue(mTextArray, mViewArray);
		textView = (TextView) findViewById(R.id.Textview_title);
		textView.setText(getIntent().getStringExtra("title"));
		// Without an "id" extra the page opens on Constans.MLCX_NJL_ID.
		id = getIntent().getIntExtra("id", Constans.MLCX_NJL_ID);
		initListener();
		
		addFragment(id);

	}
	/** 添加Fragment
	 *@param id    传入的id
	 */
	private void addFragment(int id) {
		// linksid only matters for MLCX_JQZB_SEC_ID; when it is null, that id falls through to the
		// default branch and the filter bar stays visible.
		String linksid=getIntent().getStringExtra("linksid");
		if(id==Constans.MLCX_JQZB_ID){
			Log.d("TAG", "2006");
			expandTabView.setVisibility(android.view.View.GONE); //隐藏排序地区类型
			mContent = JQZBFragment.newInstance(id);
		}else if(id==Constans.MLCX_JPLX_ID){
			Log.d("TAG", " Constans.MLCX_JPLX_ID ::2009");
			expandTabView.setVisibility(android.view.View.GONE); //隐藏排序地区类型
			mContent = JPLXFragment.newInstance(id);
		}else if(id == Constans.MLCX_JQZB_SEC_ID&&linksid!=null){
			expandTabView.setVisibility(android.view.View.GONE); //隐藏排序地区类型
			mContent = MeiShiListFragment.newInstanceSec(id,linksid);
		}else{
			mContent = MeiShiListFragment.newInstance(id, mSortby);
		}
		// Because this is replace, each filter selection swaps out the fragment previously in
		// content_frame instead of stacking a new one.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mContent) .commit();
	}
	
	
	@Override
	public void initView(int id) {
		super.initView(id);
	}

	public void onActionsButtonClick(View view) {
		finish();
	}
	
	@Override
	public void onClick(View v) {
	}
/**为每个按钮添加事件
 * 
 */
private void initListener() {
	
	viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

		@Override
		public void getValue(String distance, String showText, String cid) {
			onRefresh(viewLeft, showText);
			// Stores the chosen cid in the second saveToSp slot, then rebuilds the fragment with
			// the id and sort key unchanged.
			spUtil.saveToSp(null, cid, null, null, null, null);
			expandSPUtil.saveToSp(showText, 0, null, 0);
			
			addFragment(id);
		}
	});
	viewMiddle.setOnSelectListener(new ViewMidd.OnSelectListener() {
		
		@Override
		public void getValue(String distance, String showText, int lid) {
			onRefresh(viewMiddle, showText);
			// Replacing id here means later left or right selections rebuild with this new
			// category, not the one from the intent.
			id=lid;
			addFragment(id);
			textView.setText(showText);
		}
	});
	viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {
		@Override
		public void getValue(String distance, String showText,String sortby) {
			// Set before addFragment so that the new fragment is created with this sort key.
			mSortby=sortby;
			onRefresh(viewRight, showText);
			addFragment(id);
		}
	});

}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Writes the "sid" value back into the same saveToSp slot that the left listener fills
		// with cid.
		String cid = spUtil.getFromSp("sid", null);
		spUtil.saveToSp(null, cid, null, null, null,null);
	}
	private void onRefresh(View view, String showText) {
		// Closes the open drop-down before the title is changed.
		expandTabView.onPressBack();
		int position = getPositon(view);
		// A position of -1 means the view is not a tab; the title is written only when it differs.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}
	
	/**
	 * Compares by identity and returns the first matching index, or -1.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		// The activity finishes only when onPressBack returns false; otherwise the press is left
		// to the tab bar.
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}
	
	/**
	 * Dialog whose list background and contents depend on the type id given to the three-argument
	 * constructor, which also supplies the context used for inflating.
	 */
	public class SelectDialog extends AlertDialog {
		private Context mcontext;
		private ListView listView;
		int id;

		public SelectDialog(Context context, int theme, int id) {
			super(context, theme);
			this.id = id;
			this.mcontext = context;
		}

		public SelectDialog(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout mLayout = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.slt_cnt_type, null);
			setContentView(mLayout);
			listView = (ListView) findViewById(R.id.listview_dialog);
			// DIQU and JULI share one background; any other id keeps the list's default
			// background.
			switch (id) {
			case Constans.ZAIJINGJIAO_LEIXING:
				listView.setBackgroundResource(R.drawable.zaijingjiao_dialog_right);
				break;
			case Constans.ZAIJINGJIAO_DIQU:
				listView.setBackgroundResource(R.drawable.zaijingjiao_dialog);
				break;
			case Constans.ZAIJINGJIAO_JULI:
				listView.setBackgroundResource(R.drawable.zaijingjiao_dialog);
				break;
			case Constans.ZAIJINGJIAO_PAIXU:
				listView.setBackgroundResource(R.drawable.zaijingjiao_dialog_left);
				break;
			}
			listView.setAdapter(new LeftListAdapter(XzaijiaoquActivity.this, id));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				}
			});
		} 

		/**
		 * Loads all four text arrays and the icon array when it is created; id picks which one
		 * drives the count and the rows.
		 */
		public class LeftListAdapter extends BaseAdapter {
			String[] leixing = getResources().getStringArray(R.array.dialog_menu_leixing);
			String[] diqu = getResources().getStringArray(R.array.dialog_menu_diqu);
			String[] juli = getResources().getStringArray(R.array.dialog_menu_juli);
			String[] paixu = getResources().getStringArray(R.array.dialog_menu_paixu);
			TypedArray imgs = getResources().obtainTypedArray(R.array.dialog_menu_leixing_imgs);
			int id;
			public LeftListAdapter(Context context, int id) {
				this.id = id;
			}

			@Override
			public int getCount() {
				// An id outside the four cases gives a count of 0, so the list is empty.
				int count = 0;
				switch (id) {
				case Constans.ZAIJINGJIAO_LEIXING:
					count = leixing.length;
					break;
				case Constans.ZAIJINGJIAO_DIQU:
					count = diqu.length;
					break;
				case Constans.ZAIJINGJIAO_JULI:
					count = juli.length;
					break;
				case Constans.ZAIJINGJIAO_PAIXU:
					count = paixu.length;
					break;
				}
				return count;
			}

			@Override
			public Object getItem(int position) {
				// The item is the position itself, not the string shown.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(XzaijiaoquActivity.this).inflate(R.layout.dialog_menu_item, null);
				ImageView imageview = (ImageView) view.findViewById(R.id.menu_icon);
				TextView textView = (TextView) view.findViewById(R.id.menu_theme);
				switch (id) {
				case Constans.ZAIJINGJIAO_LEIXING:
					// Only the type list shows icons, taken from the image array at the same index
					// as the text.
					imageview.setImageResource(imgs.getResourceId(position, -1));
					textView.setText(leixing[position]);
					break;
				case Constans.ZAIJINGJIAO_DIQU:
					textView.setText(diqu[position]);
					break;
				case Constans.ZAIJINGJIAO_JULI:
					textView.setText(juli[position]);
					break;
				case Constans.ZAIJINGJIAO_PAIXU:
					textView.setText(paixu[position]);
					break;
				}
				return view;
			}
		}
	}
}
