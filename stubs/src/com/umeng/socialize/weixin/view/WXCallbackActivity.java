/*
 * Stand-in for the umeng share SDK's WXCallbackActivity, the screen the chat app calls back after
 * a share: here a plain Activity (the sign-in/share service is not rebuilt).
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
