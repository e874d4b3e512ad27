/*
 * Shows a full-screen splash that fades its image in, records cache directory paths, and then
 * moves on to MainActivity. The paths are kept in static fields and in preferences, so both hold
 * the same three values.
 */
package com.gallavik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import nxt.guajiayu.data.Constans;
import nxt.guajiayu.utils.BitmapCommonUtils;

public class SplashJJYActivity extends BaseInitActivity {

	public static final int HAVENONETWORK = 10;
	public static String path;
	public static String path_str;
	public static SharedPreferences sp;
	public static String waterfall_path;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		
		// Delegates to BaseInitActivity with the splash id from Constans.
		this.initView(Constans.SPLASHACTIVITY_ID);

		sp = this.getSharedPreferences("mlcx_bcdz", MODE_PRIVATE);

		// Each of the three cache directories is stored under a key with the same name as its
		// field, "path_str", "path" and "waterfall_path", in the "mlcx_bcdz" preferences.
		path_str = BitmapCommonUtils.getDiskCacheDir(this, "cachestr")
				.getAbsolutePath();
		path = BitmapCommonUtils.getDiskCacheDir(this, "cacheimg")
				.getAbsolutePath();
		
		waterfall_path = BitmapCommonUtils.getDiskCacheDir(this, "cachePic")
				.getAbsolutePath();
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("path_str", path_str);
		editor.putString("path", path);
		editor.putString("waterfall_path", waterfall_path);
		editor.commit();

		ImageView img = (ImageView) findViewById(R.id.img_welcome);
		AlphaAnimation alpAnimation = new AlphaAnimation(0.0f, 1.0f);
		// The fade goes from alpha 0 to 1 over 3000 ms, and its end is the only thing that opens
		// MainActivity.
		alpAnimation.setDuration(3000);
		alpAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Intent it = new Intent(SplashJJYActivity.this,
						MainActivity.class);
				startActivity(it);
				// Finishing removes the splash from the back stack, so pressing Back in
				// MainActivity does not return here.
				finish();
			}
		});
		img.setAnimation(alpAnimation);
		alpAnimation.start();
	}
	
	@Override
	public void initView(int type) {
		super.initView(type);
	}
}
