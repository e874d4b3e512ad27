/*
 * Shows a shake screen, and a shake opens the result screen with the id and namestr it was given.
 * Once onCreate has run, the ShakeListener calls onShake. That callback stops further detection
 * and plays startAnim and startVibrato. It then posts a delayed task that opens ShakeInfoActivity
 * and finishes this screen. The listener is held in a static field, so a new instance replaces it
 * on each onCreate, and onDestroy stops it.
 */
package com.gallavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.gallavik.listener.ShakeListener;

import nxt.guajiayu.utils.Util;

public class ShakeActivity extends Activity {
	/**
	 * Static, so one listener is shared by every ShakeActivity instance. onCreate replaces it, and
	 * onDestroy stops it.
	 */
	static ShakeListener mShakeListener = null;//定义摇一摇监听对象
    private RelativeLayout mImgUp;//定义摇一摇动画上半部分图片
    private RelativeLayout mImgDn;//定义摇一摇动画下半部分图片
    Vibrator mVibrator;//定义震动
    private Intent intent;
    private String id;
    private String namestr;
    private String deviceId;
    private Util util;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shake_activity);
		
		util=new Util(this);
		
		intent=this.getIntent();
		// id and namestr come from the launching intent and are only passed on unchanged to
		// ShakeInfoActivity. Each is null if that extra was not set.
		id=intent.getStringExtra("id");
		namestr=intent.getStringExtra("namestr");
		
		// Read from preferences with an empty-string default, and here it is only logged.
		deviceId=util.getFromSp("deviceId", "");
        Log.d("TAG", "deviceId :: "+deviceId);
        System.out.println("Shake---deviceId==="+deviceId);
        
		//获取并赋值震动引用
		mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
		//关联控件
		mImgUp = (RelativeLayout)findViewById(R.id.shakeImgUp);
		mImgDn = (RelativeLayout)findViewById(R.id.shakeImgDown);
		
		
		// The listener gets this activity as its context. Until the callback below is set, a shake
		// has nothing to call.
		mShakeListener = new ShakeListener(ShakeActivity.this);
		//添加动作监听,当用户进行动作之后我们执行下面的操作
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener()
		{
			public void onShake()
			{
				startAnim();
				// Stopping detection right after the first shake keeps more shakes from starting
				// extra animations and delayed launches while this one runs.
				mShakeListener.stop();
				startVibrato();
				Handler handler = new Handler();
				// The 2000 ms delay matches the two 1000 ms phases of startAnim, so the next
				// screen opens once the image halves are back in place.
				handler.postDelayed(new Runnable() {
						public void run() {
							// If the user left during the delay, the activity is already finishing
							// and nothing is launched.
							if (isFinishing()) return;
							Intent it = new Intent(ShakeActivity.this,ShakeInfoActivity.class);
							it.putExtra("id", id);
							it.putExtra("namestr", namestr);
							System.out.println("ShakeActivity----namestr==="+namestr);
							startActivity(it);
							finish();
							mVibrator.cancel();
							mShakeListener.start();

							if(mShakeListener != null)   
					        {
					            mShakeListener.stop();
					        }
						}
				}, 2000);
				

				
			}
		});
	}
	//定义摇一摇动画
	public void startAnim()
	{
		// Each set holds two moves of half the view's own height. The first runs from 0 to 1000
		// ms, and the second starts at 1000 ms and moves the same distance back, so at 2000 ms the
		// net offset is -0.5 + 0.5 = 0. The upper half goes up and back, and the lower half below
		// mirrors it downward.
		AnimationSet animup = new AnimationSet(true);
		TranslateAnimation mytranslateanimup0 = new TranslateAnimation(
	            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,0f,
	            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
	        mytranslateanimup0.setDuration(1000);
	    TranslateAnimation mytranslateanimup1 = new TranslateAnimation(
	            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,0f,
	            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, +0.5f);
	        mytranslateanimup1.setDuration(1000);
	        mytranslateanimup1.setStartOffset(1000);
	    animup.addAnimation(mytranslateanimup0);
	    animup.addAnimation(mytranslateanimup1);
	    mImgUp.startAnimation(animup);
	        
	    	
		AnimationSet animdn = new AnimationSet(true);
		TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(
		            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,0f,
		            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
		        mytranslateanimdn0.setDuration(1000);
		    TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(
		            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,0f,
		            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
		        mytranslateanimdn1.setDuration(1000);
		        mytranslateanimdn1.setStartOffset(1000);
		    animdn.addAnimation(mytranslateanimdn0);
		    animdn.addAnimation(mytranslateanimdn1);
		    mImgDn.startAnimation(animdn);
	}
	//定义震动
	public void startVibrato()
	{
		// Pattern times are in ms and alternate off and on, starting with off: wait 500, buzz 200,
		// wait 500, buzz 200, about 1400 ms in total.
		mVibrator.vibrate( new long[]{500,200,500,200}, -1); //第一个｛｝里面是节奏数组，
																														//第二个参数是重复起始下标，-1为不重复，0一直震动
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the shared static listener when this screen is destroyed, which includes the
		// finish() that follows the delayed launch.
		if(mShakeListener != null)   
        {
            mShakeListener.stop();
        }
	}
	
	/**
	 * Takes a View so it can be bound as a click handler from the layout. It only closes this
	 * screen.
	 */
	public void onActionsButtonClick(View v) {
		finish();
	}
	
	
}
