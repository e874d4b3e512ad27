/*
 * Keyword page: on view creation it builds a fixed list of 19 keywords, reads the screen width in
 * pixels, and passes both with the container layout to SearchKeywordsView. That class lays the
 * keywords out as wrapping rows of buttons, each of which opens SearchActivity. The content string
 * from newInstance is written to the saved state under KEY_CONTENT.
 */
package com.gallavik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements View.OnClickListener{
	private static final String KEY_CONTENT = "SearchFragment:Content";
	
	private String mContent = "???";
	
	private LinearLayout mKeywordsLayout1;
	private ArrayList<String> mList;
	
	public static SearchFragment newInstance(String content) {
		SearchFragment fragment = new SearchFragment();
		fragment.mContent = content;
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_search, null);
		// The container that SearchKeywordsView fills with rows, so initView must run after this
		// lookup.
		mKeywordsLayout1 = (LinearLayout) linearLayout
				.findViewById(R.id.tab_content_linearLayout);
		initView();
		return linearLayout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the content string passed to newInstance, or "???" if none was given.
		outState.putString(KEY_CONTENT, mContent);
	}

	@Override
	public void onClick(View v) {
		
	}
	
	private void initView(){

		mList = new ArrayList<String>();
		

		String[] str = {"采摘", "烧烤","海鲜","清真",
				"合作社", "渔家乐", "手工艺", "垂钓", "酒庄", "薰衣草",
				"红叶", "民俗", "农场", "度假村", "花卉","宠物"
				,"食用菌","虹鳟鱼","杂粮"};
		// Order matters: the index of each keyword picks its button colour and animation.
		for (int i = 0; i < str.length; i++) {

			mList.add(str[i]);
		}
		
		//得到屏幕的尺寸
		DisplayMetrics metric = new DisplayMetrics();
		// Needs the fragment attached to its activity, which holds during onCreateView.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		// 屏幕宽度（像素）
		int displayWidth = metric.widthPixels;
		
		

		//调用自定义类
		SearchKeywordsView searchKeywordsView = new SearchKeywordsView(getActivity(), mList, mKeywordsLayout1,displayWidth);
		// The pixel width read above is the row limit for wrapping.
		searchKeywordsView.initSearchKeywordsView();
		

	}

	
}
