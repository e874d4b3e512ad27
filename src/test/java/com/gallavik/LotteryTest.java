/*
 * Follows a prize from the lottery banner to the saved lists. shakeAndReadTicket opens the banner,
 * follows its first link to ShakeActivity, shakes the accelerometer and hands the fetched ticket
 * page to ShakeInfoActivity through its JavaScript interface. namestr "cjh" or "pcj" picks the
 * banner, the ticket path, the database (CJHDBUtil or TEADBUtil) and the preferences file
 * (mlcx_cjh or mlcx_pcj). That file's entry for the ticket id reads "false" once the ticket is
 * saved and "true" after deletion.
 */
package com.gallavik;

import static com.gallavik.Phone.confirmLongPress;
import static com.gallavik.Phone.moreRow;
import static com.gallavik.Phone.prefs;
import static com.gallavik.Phone.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import nxt.guajiayu.MyCJHListActivity;
import nxt.guajiayu.MyTeaActivity;
import nxt.guajiayu.MyWebActivity;
import nxt.guajiayu.data.Constans;
import nxt.guajiayu.utils.CJHDBUtil;
import nxt.guajiayu.utils.TEADBUtil;

import org.jsoup.Jsoup;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
	private static final String SHAKE_PAGE = "http://m2.shake-server.example/mobile_mlcx/index.php/rand/";
	/**
	 * One ticket with id 1 and count 2; tests that need another prize or count call serve again.
	 */
	@Rule public final Phone.App app = new Phone.App("{'tickets': [{'id': '1', 'prize': '金海湖门票', 'count': 2}]}");

	@Test
	public void shakeWinsTicketListedOpenedAndDeleted() throws Exception {
		ShakeInfoActivity info = shakeAndReadTicket("cjh", "ticket?id=1&mob=&mark=true");
		// The count-2 ticket is saved as a single row in the CJH database and marked "false" under
		// its id.
		assertEquals(1, new CJHDBUtil(info).select().getCount());
		assertEquals("false", prefs("mlcx_cjh").getString("1", null));
		// 已存的一行可以改写
		new CJHDBUtil(info).update(1, "门票", "金海湖");
		// Reads the row back after update(1, "门票", "金海湖"), expecting the third argument in the
		// BOOK_AUTHOR column.
		Cursor c = new CJHDBUtil(info).select();
		c.moveToFirst();
		assertEquals("金海湖", c.getString(c.getColumnIndex(CJHDBUtil.BOOK_AUTHOR)));

		MyCJHListActivity mine = moreRow(R.id.more_award, MyCJHListActivity.class);
		ListView rows = mine.findViewById(R.id.listView_all);
		assertEquals("金海湖门票", row(rows, 0, R.id.sort_name));
		rows.performItemClick(null, 0, 0);
		Intent page = shadowOf(mine).getNextStartedActivity();
		assertEquals(MyWebActivity.class.getName(), page.getComponent().getClassName());
		// Opening a saved ticket reuses the ticket address with mark=false and an added code=1-1,
		// not the mark=true address the shake screen loaded.
		assertEquals(SHAKE_PAGE + "ticket?id=1&mob=&mark=false&code=1-1", page.getStringExtra("srcurl"));
		// A long press made of real touch events must not open the ticket; the delete itself is
		// then confirmed through the listener and the dialog.
		Phone.hold(mine, rows);
		confirmLongPress(rows, 0);
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals("true", prefs("mlcx_cjh").getString("1", null));
	}

	@Test
	public void teaTicketGoesToTheTeaList() throws Exception {
		app.serve("{'tickets': [{'id': '1', 'prize': '挂甲峪香茶一盒', 'count': 1}]}");
		ShakeInfoActivity info = shakeAndReadTicket("pcj", "ticket_ty?id=1&mob=&mark=true");
		// A tea prize under "pcj" lands only in the tea database, leaving the CJH table empty.
		assertEquals(0, new CJHDBUtil(info).select().getCount());
		assertEquals("false", prefs("mlcx_pcj").getString("1", null));

		MyTeaActivity tea = moreRow(R.id.more_tea, MyTeaActivity.class);
		ListView rows = tea.findViewById(R.id.listView_all);
		assertEquals("挂甲峪香茶一盒", row(rows, 0, R.id.tea_name));
		Phone.hold(tea, rows);
		confirmLongPress(rows, 0);
		assertEquals(0, new TEADBUtil(tea).select().getCount());
		assertEquals("true", prefs("mlcx_pcj").getString("1", null));
	}

	@Test
	public void noTicketLeftSavesNothing() throws Exception {
		app.serve("{'tickets': [{'id': '1', 'prize': '游船票', 'count': 0}]}");
		ShakeInfoActivity info = shakeAndReadTicket("cjh", "ticket?id=1&mob=&mark=true");
		assertEquals(0, new CJHDBUtil(info).select().getCount());
		// With count 0 the preferences get no entry at all, not "false".
		assertNull(prefs("mlcx_cjh").getString("1", null));
		// 没有链接的页面、标题里没有冒号的页面
		for (String namestr : new String[] { "cjh", "pcj" }) {
			info = Robolectric.buildActivity(ShakeInfoActivity.class, new Intent().putExtra("id", "1").putExtra("namestr", namestr)).setup().get();
			showSource(info, "<html><head><title>活动已结束</title></head><body></body></html>");
			showSource(info, "<html><head><title>活动已结束</title></head><body><a href=\"shake://1\">1</a></body></html>");
		}
		assertEquals(0, new CJHDBUtil(info).select().getCount() + new TEADBUtil(info).select().getCount());
	}

	/**
	 * The banner's lottery page is fetched and its link handed to the page's WebViewClient, as a
	 * tap would; the phone is shaken; the ticket screen's page is fetched and, as the WebView
	 * would, handed to the screen's JavaScript interface.
	 */
	private ShakeInfoActivity shakeAndReadTicket(String namestr, String ticket) throws Exception {
		// This local app is the application Context and hides the app rule field for the rest of
		// the method.
		Context app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Registers an accelerometer so getDefaultSensor below, and any screen asking for one,
		// finds it.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		MyWebActivity banner = Robolectric.buildActivity(MyWebActivity.class, new Intent()
				.putExtra("namestr", namestr).putExtra("srcurl", ("cjh".equals(namestr) ? Constans.HOME_URL_CJH : Constans.HOME_URL_PCJ) + "mob=&7")).setup().get();
		WebView bannerView = banner.findViewById(R.id.myweb_webview);
		// Takes the href of the first anchor in the fetched banner page and passes it to the
		// WebViewClient, which is expected to start ShakeActivity.
		String link = Jsoup.parse(fetch(shadowOf(bannerView).getLastLoadedUrl())).select("a").first().attr("href");
		shadowOf(bannerView).getWebViewClient().shouldOverrideUrlLoading(bannerView, link);
		ShakeActivity shake = Phone.next(banner, ShakeActivity.class);

		ShadowSensorManager accelerometer = shadowOf((SensorManager) shake.getSystemService(Context.SENSOR_SERVICE));
		// ShakeListener takes readings 70 ms apart by the wall clock (System.currentTimeMillis)
		for (float x : new float[] { 0, 60 }) {
			// Sleeping 100 ms puts each reading past the 70 ms gap; the jump from 0 to 60 on x and
			// y between the two readings is the shake.
			Thread.sleep(100);
			accelerometer.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
					.setValues(new float[] { x, x, 9.8f }).build());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(shake).getNextStartedActivity();
		assertEquals(namestr, next.getStringExtra("namestr"));
		ShakeInfoActivity info = Robolectric.buildActivity(ShakeInfoActivity.class, next).setup().get();

		WebView view = info.findViewById(R.id.award_webview);
		String url = shadowOf(view).getLastLoadedUrl();
		// The ticket screen is expected to load SHAKE_PAGE plus the given ticket path; that same
		// URL is fetched, and its HTML is handed in as the page's source.
		assertEquals(SHAKE_PAGE + ticket, url);
		showSource(info, fetch(url));
		return info;
	}

	/** Hands a page's HTML to the screen's JavaScript interface, as the WebView would. */
	private static void showSource(ShakeInfoActivity info, String html) throws Exception {
		Object page = shadowOf((WebView) info.findViewById(R.id.award_webview)).getJavascriptInterface("local_obj");
		Method showSource = page.getClass().getMethod("showSource", String.class);
		// A WebView exposes to JavaScript only methods annotated with @JavascriptInterface, so the
		// test demands the annotation before calling the method.
		assertTrue(showSource.isAnnotationPresent(JavascriptInterface.class));
		showSource.setAccessible(true);
		showSource.invoke(page, html);
	}

	private static String fetch(String url) throws Exception {
		// Relies on the connection routing Phone.network set up, so the page comes from the rule's
		// server; try-with-resources closes the stream.
		try (InputStream in = new URL(url).openConnection().getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
