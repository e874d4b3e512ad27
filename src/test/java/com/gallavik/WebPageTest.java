/*
 * Follows a listed page into MyWebActivity and through the favourites kept by DBUtil and the
 * mlcx_sc preferences, then checks how the page's WebViewClient handles app links. The first test
 * saves a favourite twice, edits it, reopens it from ShouCangListActivity and deletes it by long
 * press; the preference under 102 reads "false" while it is saved and "true" after it is deleted.
 * The second test feeds URLs straight to shouldOverrideUrlLoading.
 */
package com.gallavik;

import static com.gallavik.Phone.confirmLongPress;
import static com.gallavik.Phone.list;
import static com.gallavik.Phone.moreRow;
import static com.gallavik.Phone.prefs;
import static com.gallavik.Phone.row;
import static com.gallavik.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import nxt.guajiayu.MyWebActivity;
import nxt.guajiayu.ShouCangListActivity;
import nxt.guajiayu.db.DBManagerCity;
import nxt.guajiayu.utils.DBUtil;
import nxt.guajiayu.utils.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
	/**
	 * Page of the second served item; the tests compare loaded URLs with it, and its sid 102 keys
	 * mlcx_sc.
	 */
	private static final String PAGE = "http://www.portal.example/plus/api/article.php?sid=102";
	@Rule public final Phone.App app = new Phone.App("{'items': ["
			+ "{'id': '101', 'name': '渔家农家院', 'kind': '35', 'star': '4', 'cid': '2', 'Srcurl': 'http://www.portal.example/plus/api/article.php?sid=101'},"
			+ "{'id': '102', 'name': '挂甲峪山庄', 'kind': '35', 'star': '5', 'cid': '2', 'Srcurl': '" + PAGE + "'}]}");

	@Test
	public void pageSavedOnceAsFavouriteListedReopenedAndDeleted() {
		// Saves a city with cid 2, which both served items carry.
		new SPUtil(RuntimeEnvironment.getApplication()).saveToSp("北京", "2", "4", "117.12", "40.14", "2");
		new DBManagerCity(RuntimeEnvironment.getApplication()).openDateBase(); // CityList copied it on the first run
		Intent open = new Intent(RuntimeEnvironment.getApplication(), XzaijiaoquActivity.class)
				.putExtra("title", "农家乐").putExtra("id", 35).putExtra("lmid", 35);
		XzaijiaoquActivity list = Robolectric.buildActivity(XzaijiaoquActivity.class, open).setup().get();
		ListView rows = list(list);
		// Position 2 opens the second item, as the title and the loaded URL confirm.
		rows.performItemClick(null, 2, 0);
		MyWebActivity web = Phone.next(list, MyWebActivity.class);
		assertEquals("挂甲峪山庄", text(web, R.id.myweb_title));
		assertEquals(PAGE, shadowOf((WebView) web.findViewById(R.id.myweb_webview)).getLastLoadedUrl());
		// 再收藏一次不再保存
		web.findViewById(R.id.myweb_shoucang).performClick();
		// The second press finds the page already saved, shows 已收藏 and leaves a single row.
		web.findViewById(R.id.myweb_shoucang).performClick();
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new DBUtil(web).select().getCount());
		// 已存的一行可以改写
		new DBUtil(web).update(1, "山庄", "挂甲峪");
		Cursor c = new DBUtil(web).select();
		c.moveToFirst();
		assertEquals("挂甲峪", c.getString(c.getColumnIndex(DBUtil.BOOK_AUTHOR)));
		assertEquals("false", prefs("mlcx_sc").getString("102", null));

		ShouCangListActivity sc = moreRow(R.id.more_wodeshoucang, ShouCangListActivity.class);
		ListView saved = sc.findViewById(R.id.listView_all);
		assertEquals("挂甲峪山庄", row(saved, 0, R.id.sort_name));
		saved.performItemClick(null, 0, 0);
		MyWebActivity again = Phone.next(sc, MyWebActivity.class);
		// Opened from the favourites, the title reads 收藏 while the URL is still the saved page.
		assertEquals("收藏", text(again, R.id.myweb_title));
		assertEquals(PAGE, shadowOf((WebView) again.findViewById(R.id.myweb_webview)).getLastLoadedUrl());

		// Holding the row and confirming removes it from both the list and the database, and sets
		// the preference back to "true".
		Phone.hold(sc, saved);
		confirmLongPress(saved, 0);
		assertEquals(0, saved.getAdapter().getCount());
		assertEquals(0, new DBUtil(sc).select().getCount());
		assertEquals("true", prefs("mlcx_sc").getString("102", null));
	}

	@Test
	public void appLinksOpenTheirScreensAndTelAsksBeforeCalling() {
		MyWebActivity web = Robolectric.buildActivity(MyWebActivity.class,
				new Intent().putExtra("name", "挂甲峪山庄").putExtra("srcurl", PAGE)).setup().get();
		WebView view = web.findViewById(R.id.myweb_webview);
		WebViewClient client = shadowOf(view).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(view, "shake://5"));
		Intent shake = shadowOf(web).getNextStartedActivity();
		assertEquals(ShakeActivity.class.getName(), shake.getComponent().getClassName());
		assertEquals("5", shake.getStringExtra("id"));
		assertEquals("cjh", shake.getStringExtra("namestr"));
		// A khlogin link is consumed as well and starts the login screen.
		assertTrue(client.shouldOverrideUrlLoading(view, "khlogin://x"));
		assertEquals(DengLuActivity.class.getName(),
				shadowOf(web).getNextStartedActivity().getComponent().getClassName());

		// A tel link starts no call at once: the call intent is started only after the dialog's
		// positive button and an idle looper.
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:123"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:123", call.getDataString());
		// 普通网页留在 WebView 里
		assertFalse(client.shouldOverrideUrlLoading(view, "http://www.portal.example/a.html"));
	}
}
