/*
 * Loads the ticket page for the id and namestr passed in, reads back the rendered page, and saves
 * a won ticket locally. initView picks one of two base URLs by namestr and loads it in a WebView.
 * When a page finishes, MyWebViewClient injects script that sends the page HTML to
 * InJavaScriptLocalObj.showSource. That method parses the HTML with Jsoup and takes the title and
 * the code from the first link. If the title marks a win, it inserts a record into the database
 * helper for namestr and sets a flag for the id in the matching preference file.
 */
package com.gallavik;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nxt.guajiayu.utils.CJHDBUtil;
import nxt.guajiayu.utils.TEADBUtil;
import nxt.guajiayu.utils.Util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ShakeInfoActivity extends Activity{
	
		/**
		 * Each base URL ends in "id=". initView appends the id, mob=deviceId and mark=true, while
		 * a won ticket is stored with mark=false and the extracted code.
		 */
		private static final String CJH_SHAKE = "http://m2.shake-server.example/mobile_mlcx/index.php/rand/ticket?id=";
		private static final String PCJ_SHAKE = "http://m2.shake-server.example/mobile_mlcx/index.php/rand/ticket_ty?id=";
		private WebView webview;
	    private WebSettings webSettings;
	    private String id;
	    private String namestr;
	    private CJHDBUtil mBooksDB;
	    private Cursor cursor;
	    public static SharedPreferences dp;
	    public static SharedPreferences mDP;
	    private Document document;
	    private String atitle;
	    private String tea_name;
	    private String linkHref;
	    private String code;
	    private String strdata;
	    String cjhcode;
	    String jchcode;
	    private Document cjhdocument;
	    private String dat;
	    
	    private TEADBUtil mDB;
	    private Cursor cs;
	    private String pcjcode;
	    private String deviceId;
	    private Util util;
	    
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.award);
			
			util=new Util(this);
			
			Intent it=this.getIntent();
			
			id=it.getStringExtra("id");
			namestr=it.getStringExtra("namestr");
			
			deviceId=util.getFromSp("deviceId", "");
			Log.d("TAG", "deviceId====="+deviceId+"  ---id="+id+"-----"+"namestr="+namestr);
			
			initView();
		}

		private void initView() {
			// There are two preference files and two database helpers, one pair for each namestr
			// value. showSource writes only to the pair that matches namestr.
			dp=this.getSharedPreferences("mlcx_cjh", MODE_PRIVATE);
			mBooksDB = new CJHDBUtil(this);
			cursor = mBooksDB.select();
			
			mDP=this.getSharedPreferences("mlcx_pcj", MODE_PRIVATE);
			mDB=new TEADBUtil(this);
			cs=mDB.select();
			
			webview = (WebView) findViewById(R.id.award_webview);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.addJavascriptInterface(new InJavaScriptLocalObj(),"local_obj");
			webview.setWebViewClient(new MyWebViewClient());
			int random=(int)(Math.random() * 100);
			// Only "cjh" and "pcj" load a page. For any other or null namestr the WebView stays
			// empty and showSource is never called.
			if("cjh".equals(namestr)){
				webview.loadUrl(CJH_SHAKE+id+"&mob="+deviceId+"&mark=true");
				Log.d("TAG", "println :: "+CJH_SHAKE+id+"&mob="+deviceId+"&mark=true");
			}else if("pcj".equals(namestr)){
				webview.loadUrl(PCJ_SHAKE+id+"&mob="+deviceId+"&mark=true");
			}
			
		}
		 /*
	     * JavaScript调用此方法
	     */
		final class InJavaScriptLocalObj {
			@JavascriptInterface
			public void showSource(String html) {
				Log.d("HTML", html);
				if ("cjh".equals(namestr)) {
					Log.d("TAG", "html="+html);
					cjhdocument = Jsoup.parse(html); // 转成文档对象
					Log.d("TAG", "cjhdocument======="+cjhdocument);
					atitle = cjhdocument.head().getElementsByTag("title").text();
					Log.d("TAG", "cjhatitle======="+atitle);
					Element link = cjhdocument.select("a").first();
					Log.d("TAG", "link-----"+link);
					String linkHref = link == null ? "" : link.attr("href");
					Log.d("TAG", "linkHref----"+linkHref);
					
					String[] urlstr=linkHref.split("://");
					String shake=urlstr[0];
					jchcode=urlstr.length > 1 ? urlstr[1] : null;
					Log.d("TAG", "shake----"+shake+"----"+"jchcode:"+jchcode);
					
				}else if("pcj".equals(namestr)){
					Log.d("TAG", "html="+html);
					document=Jsoup.parse(html);    //转成文档对象  
					Log.d("TAG", "document======="+document);
					
					atitle=document.head().getElementsByTag("title").text();
					Log.d("TAG", "atitle======="+atitle);

					Element link = document.select("a").first(); 
					Log.d("TAG", "link-----"+link);
					String linkHref=link == null ? "" : link.attr("href");
					Log.d("TAG", "linkHref----"+linkHref);
					
					String[] urlstr=linkHref.split("://");
					String shake=urlstr[0];
					pcjcode=urlstr.length > 1 ? urlstr[1] : null;
					Log.d("TAG", "pcjcode == shake :: "+shake);
				}
				
				// A title like "抢票成功:X" splits into tea_name "抢票成功" and strdata "X", and only that
				// exact prefix leads to a save. Empty titles, titles without ":" and "未中奖" are
				// skipped.
				if(atitle!=null && !atitle.equals("") && !atitle.equals("未中奖") && atitle.contains(":")){
						String[] award=atitle.split(":");
					  String tea_name=award[0];
					  String strdata=award[1];
					  Log.d("TAG", "telname===== 4567j:: " + strdata);
					if ("抢票成功".equals(tea_name)) {
						if ("cjh".equals(namestr)) {
							// The stored URL is the same ticket URL with mark=false and the
							// extracted code, and strdata and id are stored alongside it.
							mBooksDB.insert(strdata, id, CJH_SHAKE + id
									+ "&mob=" + deviceId + "&mark=false&code="
									+ jchcode);
							SharedPreferences.Editor editor = dp.edit();
							// Sets this ticket id to "false" in the preference file for this
							// namestr. commit writes synchronously.
							editor.putString(id, "false");
							editor.commit();
						} else if ("pcj".equals(namestr)) {
							mDB.insert(strdata, id, "http://m2.shake-server.example/mobile_mlcx/index.php/rand/ticket_ty?&mob="
									+ deviceId + "&mark=false&code=" + pcjcode);
							SharedPreferences.Editor editor = mDP.edit();
							editor.putString(id, "false");
							editor.commit();
						}
					}
					
				}
			}
		}
		final class MyWebViewClient extends WebViewClient {
			/**
			 * Returning true stops the WebView from following any link or redirect, so the page
			 * from initView stays loaded.
			 */
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d("WebView", "onPageStarted");
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("WebView", "onPageFinished ");
				// Runs after each page load. The script wraps the html element's inner markup in a
				// head tag and passes it to local_obj.showSource, the interface registered in
				// initView under that name.
				view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
				super.onPageFinished(view, url);
			}
			
		}
		public void onActionsButtonClick(View v) {
			finish();
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back steps through WebView history while there is any. Otherwise, and for any other
			// key, the screen finishes and false is returned.
			if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
				// goBack()表示返回WebView的上一页面
				webview.goBack();
				return true;
			}
			finish();// 结束当前页面
			return false;

		}
		
}
