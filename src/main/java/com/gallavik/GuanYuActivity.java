/*
 * About screen: shows the app name from resources and this package's installed versionName, and
 * closes on the action button.
 */
package com.gallavik;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 关于：应用名称和版本
 */
public class GuanYuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guanyu);
		TextView name = (TextView) findViewById(R.id.guanyu_name);
		name.setText(R.string.app_name);
		TextView version = (TextView) findViewById(R.id.guanyu_version);
		// If the lookup throws NameNotFoundException, the version view keeps whatever text the
		// layout gave it.
		try {
			version.setText("版本：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void onActionsButtonClick(View v) {
		finish();
	}
}
