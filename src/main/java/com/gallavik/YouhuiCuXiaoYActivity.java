/*
 * Shows the promotions screen: inflates its layout, lets the base class set it up with the
 * promotions id, and finishes when the action button is clicked.
 */
package com.gallavik;

import android.os.Bundle;
import android.view.View;

import nxt.guajiayu.data.Constans;

/**
 * 优惠促销
 * 
 *
 */
public class YouhuiCuXiaoYActivity extends BaseInitActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yhcx);

		initView(Constans.YUIHUICUXIAO_ID);
	}

	/**
	 * 返回
	 */
	public void onActionsButtonClick(View view) {
		finish();
	}

	@Override
	public void initView(int id) {
		super.initView(id);
	}
}
