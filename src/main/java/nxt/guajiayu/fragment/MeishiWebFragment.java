/*
 * Shows one fixed detail page in a WebView, with a loading indicator over it until the page
 * finishes. onCreateView adds and shows LoadingView, then on the UI thread sets up the WebView,
 * enables JavaScript, loads the page and installs MyWebViewClient. That client hands every link
 * the page follows to WebViewWork: tel: links open a call dialog, and other links go to jumpUI.
 */
package nxt.guajiayu.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.gallavik.R;

import nxt.guajiayu.utils.LoadingView;
import nxt.guajiayu.utils.WebViewWork;

public class MeishiWebFragment extends Fragment {
	WebView webView;
	private RelativeLayout relativeLayout;
	private RelativeLayout webview_layout;
	private String text;
	private String myurl;
	private LoadingView loadingView;
	public static final int GET_WEBVIEW_CONTENT = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		relativeLayout=(RelativeLayout)inflater.inflate(R.layout.meishiwebview, null);

		loadingView = new LoadingView(getActivity());
		relativeLayout.addView(loadingView);
		loadingView.show();
		// A WebView may only be used on the UI thread.
		getActivity().runOnUiThread(new Runnable()
		{
			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void run()
			{
				webView = (WebView) relativeLayout .findViewById(R.id.WebView01);
				webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				webView.getSettings().setJavaScriptEnabled(true);
				// On API 17 and later, the local_obj bridge is added. On older versions no bridge
				// is added, and the three named built-in interfaces are removed instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
				} else {
					webView.removeJavascriptInterface("searchBoxJavaBridge_");
					webView.removeJavascriptInterface("accessibility");
					webView.removeJavascriptInterface("accessibilityTraversal");
				}
				webView.loadUrl("http://203.0.113.10:81/meilisannong/server/index.php/category_interface/getDetail_1?articleid=20912");
				webView.setWebViewClient(new MyWebViewClient());
				Message msg = new Message();
				msg.what = GET_WEBVIEW_CONTENT;
			}
		});
		return relativeLayout;
	}

	/**
	 * Page script can call local_obj.showSource(html) to write the HTML to the log under the tag
	 * "HTML".
	 */
	final class InJavaScriptLocalObj {
	       @JavascriptInterface
	       public void showSource(String html) {
	             Log.d("HTML", html);
	       }
	   }
	 
	final class MyWebViewClient extends WebViewClient {
		
		/**
		 * Splitting on ":" gives the scheme and the number, e.g. "tel:12345" gives "tel" and
		 * "12345". Splitting on "://" gives jumpUI the scheme and the rest, e.g. ["http",
		 * "host/p"]. Returning true stops the WebView from loading the URL itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String[] strs=url.split("://");
			String[] tels=url.split(":");
			String tel=tels[0];
			String number=tels[1];
			if(tel.equals("tel")){
				WebViewWork.callphone(getActivity(), number).show();
			}else{
				WebViewWork.jumpUI(getActivity(), strs);
			}
			 return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Removes the loading view once loading ends, leaving the WebView visible.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadingView.dismiss();
			relativeLayout.removeView(loadingView);
		}
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mtext", text);
	}
	
}
