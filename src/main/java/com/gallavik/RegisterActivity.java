/*
 * Registration screen: a title-less activity whose content frame receives an NhRegFragment on
 * creation, and whose action button closes it.
 */
package com.gallavik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import java.util.HashMap;

import nxt.guajiayu.fragment.NhRegFragment;

public class RegisterActivity extends FragmentActivity {
	private Fragment mContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		init();
	}
	private void init() {
		setFirstFragment();
	}
	
	/**
	 * 设置第一页
	 */
	private void setFirstFragment() {
		mContent = NhRegFragment.newInstance();
		// replace rather than add, so re-creating the activity leaves one fragment in the frame.
		getSupportFragmentManager().beginTransaction().replace(R.id.reg_content_frame, mContent).commit();
	}
	
	private int register(){

		new HashMap<String, String>();
		return 0;
	}
	
	public void onActionsButtonClick(View v) {
		finish();
	}
	
}
