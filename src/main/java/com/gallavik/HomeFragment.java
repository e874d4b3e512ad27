/*
 * Builds the home screen in code. It creates a two-picture banner, a weather line filled when
 * MyTianQITask calls back, and button rows made from parallel static arrays. Tab buttons swap the
 * fragment in the page frame. Fragments are placed into this layout's frames through the
 * activity's support FragmentManager, so each tab tap commits a fresh replace into
 * home_page_frame.
 */
package com.gallavik;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nxt.guajiayu.AlbumActivity;
import nxt.guajiayu.TianQiYUBaoActivity;
import nxt.guajiayu.adapter.MyPagerAda;
import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.PicImg;
import nxt.guajiayu.domain.TianQiInfo;
import nxt.guajiayu.fragment.DetailHeadImageFragment;
import nxt.guajiayu.fragment.GaiLanFragment;
import nxt.guajiayu.fragment.GongLueFragment;
import nxt.guajiayu.fragment.MeiJingFragment;
import nxt.guajiayu.fragment.MeishiWebFragment;
import nxt.guajiayu.fragment.PingLunListFragment;
import nxt.guajiayu.utils.MyTianQITask;

/**
 * 主页：轮播图、天气、栏目入口和村庄页面
 */
public class HomeFragment extends Fragment {

	/**
	 * Set only by newInstance; onSaveInstanceState writes it under "HomeFragment:Content".
	 */
	private String mContent = "???";

	/**
	 * Parallel to IDS: button i is titled NAMES[i] and opens XzaijiaoquActivity with IDS[i]. Both
	 * arrays must keep the same length and order.
	 */
	private static final String[] NAMES = { "农家乐", "美食", "采摘", "度假村", "乡村",
			"特产", "景区周边", "精品路线" };
	private static final int[] IDS = { Constans.MLCX_NJL_ID, Constans.MLCX_MS_ID,
			Constans.MLCX_CZ_ID, Constans.MLCX_DJC_ID, Constans.MLCX_XC_ID,
			Constans.MLCX_TC_ID, Constans.MLCX_JQZB_ID, Constans.MLCX_JPLX_ID };
	/**
	 * Parallel to OTHER_CLASSES: button i opens OTHER_CLASSES[i], so the two arrays must stay
	 * aligned.
	 */
	private static final String[] OTHERS = { "优惠促销", "使用信息", "相册" };
	private static final Class<?>[] OTHER_CLASSES = { YouhuiCuXiaoYActivity.class,
			ShiYongXinXiActivity.class, AlbumActivity.class };
	/**
	 * Tab index i calls showPage(i). Indices 0 to 3 match cases 0 to 3, and index 4 reaches the
	 * default (comments list).
	 */
	private static final String[] PAGES = { "概览", "攻略", "美景", "美食", "评论" };

	/**
	 * Assigned before the weather task starts, because showTianQi writes to it from the task's
	 * callback.
	 */
	private TextView tianqi;

	public static HomeFragment newInstance(String content) {
		HomeFragment fragment = new HomeFragment();
		// Written straight into the field; the value does not go through setArguments.
		fragment.mContent = content;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ScrollView scrollView = (ScrollView) inflater.inflate(R.layout.fragment_home, null);
		// 轮播图：前两张打开抽奖页
		List<PicImg> pics = new ArrayList<PicImg>();
		pics.add(newPic(Constans.HOME_PIC_CJH, Constans.HOME_URL_CJH));
		pics.add(newPic(Constans.HOME_PIC_PCJ, Constans.HOME_URL_PCJ));
		ViewPager banner = (ViewPager) scrollView.findViewById(R.id.home_banner);
		banner.setAdapter(new MyPagerAda(pics, getActivity()));

		tianqi = (TextView) scrollView.findViewById(R.id.home_tianqi);
		// showTianQi runs only when the task calls back, so the weather line stays as laid out
		// until then.
		new MyTianQITask(getActivity(), new MyTianQITask.BackUIStr() {
			@Override
			public void back(TianQiInfo info) {
				showTianQi(info);
			}
		}, null).execute(Constans.WEATHER_URL);

		LinearLayout buttons = (LinearLayout) scrollView.findViewById(R.id.home_buttons);
		for (int i = 0; i < NAMES.length; i++) {
			// Each listener captures its own copy of i, so a tap indexes the arrays with that
			// button's position.
			final int n = i;
			addButton(buttons, NAMES[i], new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), XzaijiaoquActivity.class);
					intent.putExtra("title", NAMES[n]);
					intent.putExtra("id", IDS[n]);
					// The same IDS value is sent both as "id" and as "lmid".
					intent.putExtra("lmid", IDS[n]);
					startActivity(intent);
				}
			});
		}
		// Added after the NAMES loop, so these buttons follow the eight category buttons in the
		// same row container.
		for (int i = 0; i < OTHERS.length; i++) {
			final int n = i;
			addButton(buttons, OTHERS[i], new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), OTHER_CLASSES[n]));
				}
			});
		}
		LinearLayout tabs = (LinearLayout) scrollView.findViewById(R.id.home_tabs);
		for (int i = 0; i < PAGES.length; i++) {
			final int n = i;
			addButton(tabs, PAGES[i], new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPage(n);
				}
			});
		}
		// support-v4 r7 has no child FragmentManager: the village pages go into this layout's
		// frames through the activity's manager, once this view is in the window.
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.home_head_frame, DetailHeadImageFragment.newInstance(Constans.GAILAN))
				.commit();
		// Shows the overview page first; each tab tap later replaces it.
		showPage(0);
		return scrollView;
	}

	private PicImg newPic(String pic, String address) {
		PicImg img = new PicImg();
		img.setPic(pic);
		img.setAddress(address);
		return img;
	}

	/**
	 * Each call appends one Button to the end of parent, so on-screen order is the order of the
	 * calls.
	 */
	private void addButton(LinearLayout parent, String text, View.OnClickListener l) {
		Button button = new Button(getActivity());
		button.setText(text);
		button.setOnClickListener(l);
		parent.addView(button);
	}

	/**
	 * Creates a new fragment on every call, so revisiting a tab rebuilds that page instead of
	 * restoring the old one.
	 */
	private void showPage(int page) {
		Fragment f;
		switch (page) {
		case 0:
			f = GaiLanFragment.newInstance(Constans.GAILAN);
			break;
		case 1:
			f = new GongLueFragment();
			break;
		case 2:
			f = new MeiJingFragment();
			break;
		case 3:
			f = new MeishiWebFragment();
			break;
		default:
			f = new PingLunListFragment();
			break;
		}
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.home_page_frame, f).commit();
	}

	/**
	 * 今天的天气；点击打开天气预报，数组顺序见 TianQiYUBaoActivity.setWeatherSituation
	 */
	private void showTianQi(TianQiInfo info) {
		// The short line shows today's date, weather, temperature and wind.
		tianqi.setText(info.getDate() + " " + info.getWeather1() + " " + info.getTemp1()
				+ " " + info.getWind1());
		// Fifteen strings. Day 1 lists temperature before weather and adds index_d. Days 2 and 3
		// each list weather, image title, temperature and wind. Any change to this order must be
		// matched in TianQiYUBaoActivity.setWeatherSituation.
		final String[] datas = { info.getDate_y(), info.getDate(), info.getTemp1(),
				info.getWeather1(), info.getImg_title1(), info.getWind1(), info.getIndex_d(),
				info.getWeather2(), info.getImg_title2(), info.getTemp2(), info.getWind2(),
				info.getWeather3(), info.getImg_title3(), info.getTemp3(), info.getWind3() };
		// The listener is set only once weather data has arrived; before that, no click listener
		// is set here.
		tianqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), TianQiYUBaoActivity.class);
				intent.putExtra("tianqiinfo", datas);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("HomeFragment:Content", mContent);
	}
}
