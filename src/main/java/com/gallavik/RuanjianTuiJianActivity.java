/*
 * Recommendations screen: a title-less activity that puts a TuiJianFragment into its content frame
 * and closes when its action button is pressed.
 */
package com.gallavik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import nxt.guajiayu.fragment.TuiJianFragment;

public class RuanjianTuiJianActivity extends FragmentActivity implements View.OnClickListener{
	public static final int HAVENONETWORK = 10;
    private Fragment mContent;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because window features cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tuijian);		
		addFragment();
		
	}
	
	private void addFragment(){
		mContent = TuiJianFragment.newInstance();
		// replace keeps a single fragment in the container even when onCreate runs again.
		getSupportFragmentManager().beginTransaction().replace(R.id.reg_content_frame,mContent).commit();		
	}
	
	public void onActionsButtonClick(View v) {
		finish();
	}
	

	@Override
	public void onClick(View v) {
		
	}
	
}
