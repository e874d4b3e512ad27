/*
 * Builds the title bar, the bottom tab bar and the fragment shown in R.id.content_frame for
 * several screens, chosen by the id passed to initView, which must run after the screen's layout
 * is set so findViewById can find these views. Clicks on a tab swap the content fragment and call
 * setImage or setImage_fjyh, which reset every tab to its plain look, highlight the chosen one and
 * slide a red indicator line beneath it. The static startX and avg_width hold the indicator's
 * position and width between these calls. On the second main tab, the two drop-down filters write
 * mDis and mSortby, and each change rebuilds the list fragment from both values.
 */
package com.gallavik;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import nxt.guajiayu.adapter.MyPagerAda.OnItemActionClickListener;
import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.TianQiInfo;
import nxt.guajiayu.fragment.MeiShiListFragment;
import nxt.guajiayu.fragment.MoreFragment;
import nxt.guajiayu.fragment.YouHuiListFragment;
import nxt.guajiayu.utils.MoveBg;
import nxt.guajiayu.widget.ExpandTabView;
import nxt.guajiayu.widget.ViewLeftSec;
import nxt.guajiayu.widget.ViewRight;

/*
*
* 程序的主体UI,采用Fragment的方式,主要的ui功能写在这里,最重要父类的角色
*
* */
public class BaseInitActivity extends FragmentActivity implements
		OnClickListener, OnItemActionClickListener {

	/**
	 * Fragment placed in R.id.content_frame by the last replace; each tab switch builds a new
	 * instance and overwrites this reference.
	 */
	private Fragment mContent;
	private List<Fragment> mFragments;
	private FragmentManager manager;

	// 底部导航布局---
	private LinearLayout layout1, layout2, layout3, layout4, layout5;
	// 底部导航图片
	private ImageView image1, image2, image3, image4, image5;
	// 底部导航文本
	private TextView textView1, textView2, textView3, textView4, textView5;
	private Handler mHandler;
	// 右上角按钮
	private ImageButton image_btn_right;
	private TianQiInfo mresult = null;

	private String upcontent;

	// 当前的tab
	private int mCurrentTab = -1;

	// 四个菜单栏,上面图标
	int[] imgs_on = { R.drawable.tab_fabu_on, R.drawable.tab_fujin_on,
			R.drawable.tab_search_on, R.drawable.tab_more_on };
	/**
	 * Parallel to imgs_on: in setImage, indices 0 to 3 belong to image1, image2, image4 and
	 * image5, so tab 3 has no entry.
	 */
	int[] imgs_up = { R.drawable.tab_fabu_up, R.drawable.tab_fujin_up,
			R.drawable.tab_search_up, R.drawable.tab_more_up };
	int splash_img = R.drawable.splash;
	// 返回按钮图片
	int backbtn_img = R.drawable.button_title_back;
	int ditu_img = R.drawable.fujin_btn;
	int title_bg = R.drawable.top_bg;
	int title_line = R.drawable.title_line;
	// 附近优惠
	int[] fjyh_imgs_on = { R.drawable.fujinyouhui_img_on,
			R.drawable.quanchengyouhiu_img_on, R.drawable.zuireyouhui_img_on };
	/**
	 * Parallel to fjyh_imgs_on, with one entry per tab of the three-tab layout; setImage_fjyh
	 * reads index n-1 for tab n.
	 */
	int[] fjyh_imgs_up = { R.drawable.fujinyouhui_img_up,
			R.drawable.quanchengyouhui_img_up, R.drawable.zuireyouhui_img_up };

	// 颜色
	int red_color = R.color.red;
	/**
	 * Black marks an unselected tab's text and red marks the selected one; both are reset on every
	 * tab change.
	 */
	int black_color = R.color.black;
	// view
	ImageView img;
	private TextView textView_title;
	private ViewLeftSec viewLeft;
	private ViewRight viewRight;

	/**
	 * Assigned only in the MAINACTIVITY_ID branch of initView, yet onClick and onclick call
	 * methods on it, so those handlers need that branch to have run first.
	 */
	private ExpandTabView expandTabView;

	/**
	 * Order sets each filter's title position: viewLeft is 0 and viewRight is 1, matching the
	 * titles "距离" and "排序" passed to expandTabView.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();

	// 底部红线
	private View bottom_red_line;
	// 底部红线宽度
	static int avg_width;
	// 底部红线开始X坐标
	static int startX = 0;

	/**
	 * Sort key for the nearby list, replaced with the value from viewRight's selection callback.
	 */
	private String mSortby = "1";// 第二个tab排序的条件
	/**
	 * Distance filter kept as a string, because newInstanceSec takes it that way; viewLeft's
	 * callback overwrites it.
	 */
	private String mDis = "20.0";

	private RelativeLayout textView_city;
	private EditText et_home;
	/**
	 * Read once in onCreate and never refreshed; ConnectivityManager returns null here when no
	 * network is active.
	 */
	private NetworkInfo isNetWork;

	/**
	 * Menu identifiers open to subclasses; the code in this class never reads them.
	 */
	protected static final int MENU_MORE = 1;
	protected static final int MENU_BACK = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// startX is static, so it would keep the last position from an earlier instance; resetting
		// it matches a fresh layout, where the indicator starts at the left edge.
		startX = 0;

		// 获取系统的网络状态
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// A snapshot of the network state at creation time, not a live value.
		isNetWork = cwjManager.getActiveNetworkInfo();
	}

	/**
	 * 初始化标题栏和底部菜单栏, 不同的页面采用id区别
	 * 
	 * @param resid
	 */
	public void initView(int resid) {
		// These three lookups serve every branch except the splash one; a branch that styles the
		// title bar needs its layout to contain these ids.
		RelativeLayout action_bar_title = (RelativeLayout) this
				.findViewById(R.id.action_bar_title);
		ImageButton image_btn_back = (ImageButton) this
				.findViewById(R.id.image_btn_left);
		View view_line = this.findViewById(R.id.view_line);

		// An id that matches no case leaves the screen unchanged.
		switch (resid) {
		case Constans.SPLASHACTIVITY_ID: {
			// 欢迎页
			ImageView image = (ImageView) this
					.findViewById(R.id.img_welcome);
			image.setBackgroundResource(splash_img);
		}
			break;

		case Constans.MAINACTIVITY_ID: {
			// expandtab
			expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
			viewLeft = new ViewLeftSec(this);
			viewRight = new ViewRight(this);

			// Added before setValue so the tab view and getPositon see the same order.
			mViewArray.add(viewLeft);
			mViewArray.add(viewRight);
			ArrayList<String> mTextArray = new ArrayList<String>();
			mTextArray.add("距离");
			mTextArray.add("排序");

			expandTabView.setValue(mTextArray, mViewArray);

			action_bar_title.setBackgroundResource(R.drawable.top_bg);
			
			// 启动主体页面Fragment
			mContent = HomeFragment.newInstance("主页模块");
			// commit() schedules the replace, so the fragment is attached after this method
			// returns.
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.content_frame, 
							mContent).commit();

			// 获取底部导航按钮布局
			layout1 = (LinearLayout) this.findViewById(R.id.tab1);
			layout2 = (LinearLayout) this.findViewById(R.id.tab2);
			layout3 = (LinearLayout) this.findViewById(R.id.tab3);
			layout4 = (LinearLayout) this.findViewById(R.id.tab4);
			layout5 = (LinearLayout) this.findViewById(R.id.tab5);

			image1 = (ImageView) this.findViewById(R.id.image1);
			image2 = (ImageView) this.findViewById(R.id.image2);
			image3 = (ImageView) this.findViewById(R.id.image3);
			image4 = (ImageView) this.findViewById(R.id.image4);
			image5 = (ImageView) this.findViewById(R.id.image5);
			textView1 = (TextView) this.findViewById(R.id.textview1);
			textView2 = (TextView) this.findViewById(R.id.textview2);
			textView3 = (TextView) this.findViewById(R.id.textview3);
			textView4 = (TextView) this.findViewById(R.id.textview4);
			textView5 = (TextView) this.findViewById(R.id.textview5);
			image_btn_right = (ImageButton) this
					.findViewById(R.id.image_btn_right);
			textView_city = (RelativeLayout) this.findViewById(R.id.city);
			textView_title = (TextView) this.findViewById(R.id.textview_title);
			et_home = (EditText) this.findViewById(R.id.et_home);
			bottom_red_line = findViewById(R.id.bottom_red_line);

			// Tab 3 is registered too, but setImage gives it no highlight of its own beyond the
			// general reset.
			layout1.setOnClickListener(this);
			layout2.setOnClickListener(this);
			layout3.setOnClickListener(this);
			layout4.setOnClickListener(this);
			layout5.setOnClickListener(this);
			textView1.setTextColor(getResources().getColor(red_color));
			textView_city.setOnClickListener(this);
			et_home.setOnClickListener(this);
			// Must follow every lookup above, because setImage uses bottom_red_line, the layouts,
			// the images and the title views.
			setImage(1, imgs_on, imgs_up);

		}
			break;
		// Title-bar styling only; no fragment and no tab bar are set up here.
		case Constans.OTHERACTIVITY_ID:
			// 设置标题栏
			action_bar_title.setBackgroundResource(title_bg);
			image_btn_back.setImageResource(backbtn_img);
			view_line.setBackgroundResource(title_line);
			// The line's background is set, but the line stays hidden.
			view_line.setVisibility(View.GONE);
			break;
		// Three-tab variant: its tab clicks go to the anonymous listeners below, not to this
		// activity's onClick.
		case Constans.YUIHUICUXIAO_ID2:
			// 美食模块,设置标题栏
			action_bar_title.setBackgroundResource(title_bg);
			image_btn_back.setImageResource(backbtn_img);
			view_line.setBackgroundResource(title_line);
			view_line.setVisibility(View.GONE);

			mContent = MeiShiListFragment.newInstance(Constans.MLCX_FJYH_ID,null);
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.content_frame, 
							mContent).commit();
			
			// 获取底部导航按钮布局
			layout1 = (LinearLayout) this.findViewById(R.id.tab1);
			layout2 = (LinearLayout) this.findViewById(R.id.tab2);
			layout3 = (LinearLayout) this.findViewById(R.id.tab3);
			image1 = (ImageView) this.findViewById(R.id.image1);
			image2 = (ImageView) this.findViewById(R.id.image2);
			image3 = (ImageView) this.findViewById(R.id.image3);
			textView1 = (TextView) this.findViewById(R.id.textview1);
			textView2 = (TextView) this.findViewById(R.id.textview2);
			textView3 = (TextView) this.findViewById(R.id.textview3);
			image_btn_right = (ImageButton) this
					.findViewById(R.id.image_btn_right);
			textView_title = (TextView) this.findViewById(R.id.textview_title);
			bottom_red_line = findViewById(R.id.bottom_red_line);

			textView1.setTextColor(getResources().getColor(red_color));
			layout1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each of the three tabs changes only the highlight and title, then loads a
					// fresh list fragment with the same id and a null second argument.
					setImage_fjyh(1, fjyh_imgs_on, fjyh_imgs_up);

					mContent = MeiShiListFragment.newInstance(
							Constans.MLCX_FJYH_ID,null);
					getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.content_frame,
									mContent).commit();
				}
			});
			layout2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setImage_fjyh(2, fjyh_imgs_on, fjyh_imgs_up);

					mContent = MeiShiListFragment.newInstance(
							Constans.MLCX_FJYH_ID,null);
					getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.content_frame,
									mContent).commit();

				}
			});
			layout3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setImage_fjyh(3, fjyh_imgs_on, fjyh_imgs_up);

					mContent = MeiShiListFragment.newInstance(
							Constans.MLCX_FJYH_ID,null);
					getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.content_frame,
									mContent).commit();
				}
			});
			// Selects tab 1 at start-up; it must come after the lookups, since setImage_fjyh uses
			// image1 to image3 and bottom_red_line.
			setImage_fjyh(1, fjyh_imgs_on, fjyh_imgs_up);
			break;

		// Loads the list fragment only; no tab bar views are bound in this branch.
		case Constans.YUIHUICUXIAO_ID:
			action_bar_title.setBackgroundResource(title_bg);
			image_btn_back.setImageResource(backbtn_img);
			view_line.setBackgroundResource(title_line);
			view_line.setVisibility(View.GONE);

			mContent = YouHuiListFragment.newInstance(Constans.MLCX_FJYH_ID);
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.content_frame,
							mContent).commit();
			
			break;
		}

	}

	/**
	 * 
	 * 菜单栏要使用的点击事件,主要修改样式
	 * 
	 */
	@Override
	public void onClick(View v) {

		// Only views given this activity as their listener reach here: the five tabs, the city
		// selector, the search box and the map button that setImage attaches for tab 2.
		switch (v.getId()) {

		case R.id.tab1:
			setImage(1, imgs_on, imgs_up);
			expandTabView.setVisibility(View.GONE);
			mContent = HomeFragment
					.newInstance("主页模块");
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.content_frame,
							mContent).commit();
			break;
		case R.id.tab2:
			// Only tab 2 shows the filter bar, and every other tab hides it again; its listeners
			// are installed before the list loads.
			expandTabView.setVisibility(View.VISIBLE);
			initListener();
			setImage(2, imgs_on, imgs_up);
			// Passing the current mDis and mSortby keeps earlier filter choices when the user
			// leaves tab 2 and returns.
			mContent = MeiShiListFragment.newInstanceSec(Constans.MLCX_FJ_ID,mDis,mSortby);
			getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame,
						mContent).commit();

			break;
		case R.id.tab3:
			setImage(3, imgs_on, imgs_up);
			expandTabView.setVisibility(View.GONE);
			// Tab 3 reuses HomeFragment, with a different label string from tab 1.
			mContent = HomeFragment
					.newInstance("我的模块");
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.content_frame,
							mContent).commit();
			break;
		case R.id.tab4:
			setImage(4, imgs_on, imgs_up);
			expandTabView.setVisibility(View.GONE);
			mContent = SearchFragment.newInstance("搜索模块");
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.content_frame, 
							mContent).commit();
			break;
		case R.id.tab5:
			setImage(5, imgs_on, imgs_up);
			expandTabView.setVisibility(View.GONE);
			mContent = MoreFragment.newInstance("更多模块");
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.content_frame,
							mContent).commit();
			break;
		case R.id.city:
			// 打开城市列表
			Intent intent = new Intent(BaseInitActivity.this, CityList.class);
			startActivity(intent);

			break;
		case R.id.et_home:
			Intent intent4 = new Intent(BaseInitActivity.this,
					AllSearchActivity.class);
			startActivity(intent4);

			break;

		// Opens the map view only after MeiShiListFragment.list_fujin has been filled; until then
		// a toast says the data is still loading.
		case R.id.image_btn_right:

			// 普通列表界面,切换成了地图界面

			if (MeiShiListFragment.list_fujin != null) {
				Intent intent44 = new Intent(BaseInitActivity.this,
						FuJinActivity.class);
				// The "LIST" extra tells FuJinActivity which screen opened it.
				intent44.putExtra("tomap", "LIST");
				startActivity(intent44);
			} else {
				Toast.makeText(this, "正在获取数据", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Each callback updates one filter, refreshes its tab title and rebuilds the list from both
	 * values: picking a distance of 1.5 with the default sort gives mDis "1.5" and mSortby "1".
	 */
	private void initListener() {

		viewLeft.setOnSelectListener(new ViewLeftSec.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText,double dis) {
				onRefresh(viewLeft, showText);
				// String concatenation of the double, so 1.0 becomes "1.0" and 20.0 stays "20.0".
				mDis = dis+"";
				mContent = MeiShiListFragment.newInstanceSec(Constans.MLCX_FJ_ID,mDis,mSortby);
				getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.content_frame,
							mContent).commit();
				
			}
		});

		viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText, String sortby) {
				onRefresh(viewRight, showText);
				mSortby = sortby;
				mContent = MeiShiListFragment.newInstanceSec(Constans.MLCX_FJ_ID,mDis+"",mSortby);
				getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.content_frame,
							mContent).commit();
			}

		});

	}

	/**
	 * Closes the open drop-down first, then renames the filter's tab title to the text just
	 * chosen.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		// A position of -1 means the view is not in mViewArray, so no title change is made; an
		// equal title is also left alone.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}

	/**
	 * Compares by reference, so it finds only that exact view instance and returns -1 if it is
	 * absent.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 主界面设置四个菜单栏图标
	 * 
	 * @param id
	 *            菜单栏选中的id
	 * @param imgs_on
	 *            菜单栏的样式图片,需要更改
	 * @param imgs_up
	 *            菜单栏的样式图片,需要更改
	 */
	private void setImage(final int id, int[] imgs_on, int[] imgs_up) {

		// Splits the screen width into four indicator slots; with a width of 720 each slot is 180
		// and the slots start at x 0, 180, 360 and 540.
		ViewGroup.LayoutParams lp = bottom_red_line
				.getLayoutParams();
		lp.width = MainActivity.width / 4;
		bottom_red_line.setLayoutParams(lp);
		// avg_width is static and shared with setImage_fjyh, which sets it to a third of the
		// width, so the last caller decides its value.
		avg_width = MainActivity.width / 4;

		// 恢复菜单栏常态下的样式
		layout1.setBackgroundResource(R.color.transparent);
		layout4.setBackgroundResource(R.color.transparent);
		layout2.setBackgroundResource(R.color.transparent);
		layout5.setBackgroundResource(R.color.transparent);
		textView1.setTextColor(getResources().getColor(black_color));
		textView2.setTextColor(getResources().getColor(black_color));
		textView4.setTextColor(getResources().getColor(black_color));
		textView5.setTextColor(getResources().getColor(black_color));
		image1.setImageResource(imgs_up[0]);
		image2.setImageResource(imgs_up[1]);
		image4.setImageResource(imgs_up[2]);
		image5.setImageResource(imgs_up[3]);

		// 选中的tab 显示styly
		switch (id) {
		// Home tab: shows the city selector and search box in the title bar in place of the title
		// text.
		case 1:
			image_btn_right.setVisibility(View.GONE);

			textView_title.setVisibility(View.GONE);
			textView_city.setVisibility(View.VISIBLE);
			et_home.setVisibility(View.VISIBLE);

			// 底部移动样式
			MoveBg.moveFrontBg(bottom_red_line, startX, avg_width * 0, 0, 0);
			startX = avg_width * 0;

			textView1.setTextColor(getResources().getColor(red_color));
			image1.setImageResource(imgs_on[0]);
			break;
		case 2:
			image_btn_right.setVisibility(View.VISIBLE);
			image_btn_right.setImageResource(ditu_img);

			// The map button gets its listener only when tab 2 is chosen, which is how
			// R.id.image_btn_right reaches onClick.
			image_btn_right.setOnClickListener(this);

			textView_title.setVisibility(View.VISIBLE);
			textView_title.setText("附近");
			textView_city.setVisibility(View.GONE);
			et_home.setVisibility(View.GONE);

			MoveBg.moveFrontBg(bottom_red_line, startX, avg_width, 0, 0);
			startX = avg_width;

			textView2.setTextColor(getResources().getColor(red_color));
			image2.setImageResource(imgs_on[1]);
			break;
		case 3:

			break;
		case 4:
			image_btn_right.setVisibility(View.GONE);
			textView_title.setVisibility(View.GONE);
			textView_city.setVisibility(View.GONE);
			et_home.setVisibility(View.VISIBLE);

			// Tab 4 takes the third quarter (slot 2) and tab 5 the fourth (slot 3): the four slots
			// map to tabs 1, 2, 4 and 5.
			MoveBg.moveFrontBg(bottom_red_line, startX, avg_width * 2, 0, 0);
			startX = avg_width * 2;

			textView4.setTextColor(getResources().getColor(red_color));
			image4.setImageResource(imgs_on[2]);
			break;
		case 5:
			image_btn_right.setVisibility(View.GONE);
			textView_title.setVisibility(View.VISIBLE);
			textView_title.setText("更多");
			textView_city.setVisibility(View.GONE);
			et_home.setVisibility(View.GONE);

			MoveBg.moveFrontBg(bottom_red_line, startX, avg_width * 3, 0, 0);
			startX = avg_width * 3;

			textView5.setTextColor(getResources().getColor(red_color));
			image5.setImageResource(imgs_on[3]);
			break;
		}

	}

	/**
	 * 美食模块,设置底部菜单栏,跟上面的不同的是菜单栏对应图片不一致
	 * 
	 * @param i
	 * @param imgs_on
	 * @param imgs_up
	 */
	private void setImage_fjyh(final int i, int[] imgs_on, int[] imgs_up) {
		// Three indicator slots; with a width of 720 each is 240 wide and the slots start at x 0,
		// 240 and 480.
		ViewGroup.LayoutParams lp = bottom_red_line
				.getLayoutParams();
		lp.width = MainActivity.width / 3;
		bottom_red_line.setLayoutParams(lp);
		avg_width = MainActivity.width / 3;

		// 恢复样式
		layout1.setBackgroundResource(R.color.transparent);
		// Only three tabs exist in this layout, so only those three are reset.
		layout2.setBackgroundResource(R.color.transparent);
		layout3.setBackgroundResource(R.color.transparent);
		textView1.setTextColor(getResources().getColor(black_color));
		textView2.setTextColor(getResources().getColor(black_color));
		textView3.setTextColor(getResources().getColor(black_color));
		image1.setImageResource(imgs_up[0]);
		image2.setImageResource(imgs_up[1]);
		image3.setImageResource(imgs_up[2]);

		// 选中的样式
		switch (i) {
		case 1:
			textView_title.setVisibility(View.VISIBLE);
			textView_title.setText("附近优惠");
			MoveBg.moveFrontBg(bottom_red_line, startX, avg_width * 0, 0, 0);
			startX = avg_width * 0;

			image1.setImageResource(imgs_on[0]);
			textView1.setTextColor(getResources().getColor(red_color));
			break;
		case 2:
			textView_title.setVisibility(View.VISIBLE);
			textView_title.setText("全城优惠");
			MoveBg.moveFrontBg(bottom_red_line, startX, avg_width, 0, 0);
			startX = avg_width;

			textView2.setTextColor(getResources().getColor(red_color));
			image2.setImageResource(imgs_on[1]);
			break;
		case 3:
			textView_title.setVisibility(View.VISIBLE);
			textView_title.setText("最热优惠");
			MoveBg.moveFrontBg(bottom_red_line, startX, avg_width * 2, 0, 0);
			startX = avg_width * 2;

			textView3.setTextColor(getResources().getColor(red_color));
			image3.setImageResource(imgs_on[2]);
			break;
		}
	}

	// 列表项操作点击后切换到更多页面
	@Override
	public void onclick(int postion) {
		setImage(5, imgs_on, imgs_up);
		expandTabView.setVisibility(View.GONE);
		mContent = MoreFragment.newInstance("更多模块");
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame,
						mContent).commit();
	}
}
