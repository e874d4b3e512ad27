/*
 * Shows a saved coupon's name, validity period and description from intent extras, with the
 * merchant, address, phone and download parts hidden. onCreate runs in a fixed order: base setup,
 * read the extras, bind the views, hide the unused parts, then fill the text. setMyText depends on
 * both getMyIntent and initView having run first.
 */
package com.gallavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nxt.guajiayu.data.Constans;

/**  我的优惠劵详情
 */
public class YouHuiJuanActivity extends BaseInitActivity implements View.OnClickListener{
	private TextView textview_title,xiangguanshanghu,textview_date,textview_name,textview_yhjs,textview_address,textview_phone,
	textview_jiangciye;
	private Button btn_download;

	private RelativeLayout linear_xgsh;
	private LinearLayout linear_phone ;

	private String name,date,starttime,endtime,des,id;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yhxq);
		initView(Constans.OTHERACTIVITY_ID);	
		getMyIntent();//获取界面传值
		// This no-argument overload binds the views; initView(int) only delegates to the base
		// class.
		initView();
		setVisibility();

		setMyText();//给界面的textview赋值

	}
	private void setMyText() {
		// The hint line and the title are fixed strings, not intent data.
		textview_jiangciye .setText("将此页直接显示可使用");
		textview_title.setText("我的优惠");
		
		textview_date.setText(date);
		textview_name.setText(name);
		textview_yhjs.setText(des);
		
	}
	private void getMyIntent() {
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		starttime=intent.getStringExtra("starttime");
		endtime=intent.getStringExtra("endtime");
		des = intent.getStringExtra("des");
		// Built by concatenation, so a missing start or end extra shows as the text "null" in the
		// period.
		date="有效期："+starttime+"至"+endtime;

	}
	private void initView() {
		textview_title = (TextView) findViewById(R.id.textview_title);
		xiangguanshanghu = (TextView) findViewById(R.id.xiangguanshanghu);
		linear_xgsh = (RelativeLayout) findViewById(R.id.linear_xgsh);
		linear_phone = (LinearLayout) findViewById(R.id.linear_phone);
		textview_date = (TextView) findViewById(R.id.textview_date);
		textview_name = (TextView) findViewById(R.id.textview_name);
		textview_yhjs = (TextView) findViewById(R.id.textview_yhjs);
		textview_address = (TextView) findViewById(R.id.textview_address);
		textview_phone = (TextView) findViewById(R.id.textview_phone);
		btn_download = (Button) findViewById(R.id.btn_download);
		textview_jiangciye = (TextView) findViewById(R.id.textview_jiangciye);

	}
	/**
	 * This screen never fills these parts, so they are hidden instead of showing empty.
	 */
	private void setVisibility(){
		linear_xgsh.setVisibility(View.GONE);
		xiangguanshanghu.setVisibility(View.GONE);
		linear_phone.setVisibility(View.GONE);
		textview_address.setVisibility(View.GONE);
		textview_phone.setVisibility(View.GONE);
		btn_download.setVisibility(View.GONE);
	}

	/**
	 * Closes the page without saving anything.
	 */
	public void onActionsButtonClick(View view) {
		finish();
	}
	@Override
	public void initView(int id) {
		super.initView(id);
	}
}
