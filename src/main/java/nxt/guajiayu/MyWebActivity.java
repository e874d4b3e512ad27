/*
 * Shows the "srcurl" page in a WebView with JavaScript enabled. The title is chosen from the
 * "namestr" or "name" extra. The page can be saved once as a favourite: onShouCangClick inserts a
 * row through DBUtil and marks the id "false" in the "mlcx_sc" preferences. MyWebViewClient sends
 * tel: links to a call prompt and other non-web schemes to WebViewWork.jumpUI.
 */
package nxt.guajiayu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavik.R;

import nxt.guajiayu.utils.DBUtil;
import nxt.guajiayu.utils.WebViewWork;

/**
 * 网页详情：显示 "srcurl"，可收藏；tel: 链接拨号，应用自己的链接交给 WebViewWork.jumpUI
 */
public class MyWebActivity extends Activity {

	private WebView webView;
	private String name, id, srcurl;
	private boolean isSave = true;
	private SharedPreferences dp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myweb);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		srcurl = intent.getStringExtra("srcurl");
		id = intent.getStringExtra("id");
		// Pages opened without an id are kept under their address, in the table and in "mlcx_sc".
		if (id == null) {
			id = srcurl;
		}
		String namestr = intent.getStringExtra("namestr");
		// namestr wins over name when present. For example, namestr "sc" with name "X" gives the
		// title 收藏 rather than X.
		String mark = namestr != null ? namestr : name;

		TextView title = (TextView) findViewById(R.id.myweb_title);
		Button shoucang = (Button) findViewById(R.id.myweb_shoucang);
		// "cjh" / "pcj" are the lottery pages (banner or saved tickets), "sc" a saved favourite
		if ("cjh".equals(mark)) {
			title.setText("我的抽奖");
			shoucang.setVisibility(View.GONE);
		} else if ("pcj".equals(mark)) {
			title.setText("我的品茶卷");
			shoucang.setVisibility(View.GONE);
		} else if ("sc".equals(mark)) {
			title.setText("收藏");
		} else {
			title.setText(name);
		}

		// "false" means already saved; ShouCangListActivity sets it back to "true" on delete
		dp = getSharedPreferences("mlcx_sc", MODE_PRIVATE);
		// A missing key or any value other than "false" leaves isSave true, so the save button
		// will store the page.
		isSave = !"false".equals(dp.getString(id, null));

		webView = (WebView) findViewById(R.id.myweb_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
		webView.loadUrl(srcurl);
	}

	public void onShouCangClick(View v) {
		// Once the page is saved, only the toast shows, so repeated taps add no further rows.
		if (isSave) {
			DBUtil db = new DBUtil(this);
			db.insert(name, id, srcurl);
			db.close();
			SharedPreferences.Editor editor = dp.edit();
			editor.putString(id, "false");
			// commit writes before returning, so reopening this page right away already reads
			// "false".
			editor.commit();
			isSave = false;
		}
		Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
	}

	final class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("tel:")) {
				// substring(4) drops the "tel:" prefix; for example, "tel:123" passes "123".
				WebViewWork.callphone(MyWebActivity.this, url.substring(4)).show();
				return true;
			}
			String[] strs = url.split("://");
			if (strs.length > 1 && !"http".equals(strs[0]) && !"https".equals(strs[0])) {
				WebViewWork.jumpUI(MyWebActivity.this, strs);
				return true;
			}
			// Returning false lets the WebView load http and https pages itself.
			return false;
		}
	}

	public void onActionsButtonClick(View v) {
		finish();
	}
}
