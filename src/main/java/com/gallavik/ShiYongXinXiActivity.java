/*
 * Shows a title-less screen that places a JQZBFragment into content_frame when created and closes
 * through onActionsButtonClick.
 */
package com.gallavik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import nxt.guajiayu.fragment.JQZBFragment;

public class ShiYongXinXiActivity extends FragmentActivity implements View.OnClickListener {
	private Fragment mContent;
	public static final int HAVENONETWORK = 10;
	public static String path;
	public static String path_str;

	public static String waterfall_path;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_syxx);
		mContent = new JQZBFragment();		
		// replace inserts a fresh fragment on every onCreate, including when the activity is
		// recreated.
		this.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mContent).commit();
		
	}

	public void onActionsButtonClick(View v) {
		finish();
	}
	
	
	@Override
	public void onClick(View v) {
	}
}
