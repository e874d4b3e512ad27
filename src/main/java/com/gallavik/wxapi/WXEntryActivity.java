package com.gallavik.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享结果回调接口
 * 
 *
 */
public class WXEntryActivity extends WXCallbackActivity {

}
