/*
 * Shows the w_activity layout and logs the deviceId extra from the launching intent, which is null
 * when that extra is absent.
 */
package com.gallavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class WActivity extends Activity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity);
        
        Intent it=this.getIntent();
        String deviceId=it.getStringExtra("deviceId");
        Log.d("TAG", "deviceId :: "+deviceId );
    }
}
