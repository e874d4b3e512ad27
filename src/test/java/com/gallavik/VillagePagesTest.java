/*
 * Drives the home tab of MainActivity: the head pictures in home_head_frame and the page fragment
 * in home_page_frame, which the buttons in home_tabs switch by index 0 to 4. DATA is one reply
 * with every section the pages read, and the tests wait through Phone.list or Phone.until because
 * each page fills itself from an answer that comes later. Tests that need other data pass a
 * changed copy of DATA to app.serve before the page opens.
 */
package com.gallavik;

import static com.gallavik.Phone.list;
import static com.gallavik.Phone.rows;
import static com.gallavik.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import nxt.guajiayu.MyWebActivity;
import nxt.guajiayu.fragment.MeiJingFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The village pages HomeFragment shows under its head pictures, one per button 概览/攻略/美景/美食/评论. */
@RunWith(RobolectricTestRunner.class)
public class VillagePagesTest {
	/**
	 * Single quotes keep the literal readable and are turned into JSON double quotes at the end;
	 * each section sits on its own line so noCommentsShowNoList can drop the comments line with a
	 * line-based pattern.
	 */
	private static final String DATA = ("{'jqzb': [{'id': '501', 'name': '金海湖景区', 'cid': '2'},"
			+ " {'id': '502', 'name': '挂甲峪景区', 'cid': '2'}],\n"
			+ "'news': [{'lid': '0', 'title': '桃花节开幕', 'Srcurl': 'http://www.portal.example/a.php?sid=701'},"
			+ " {'lid': '0', 'title': '游船开航', 'Srcurl': 'http://www.portal.example/a.php?sid=702'}],\n"
			+ "'focus': [{'lid': '0', 'title': '全景', 'imgsrc': 'http://203.0.113.58:81/f/1.jpg', 'Srcurl': 'http://www.portal.example/a.php?sid=102'},"
			+ " {'lid': '0', 'title': '金海湖', 'imgsrc': 'http://203.0.113.58:81/f/2.jpg', 'Srcurl': 'http://www.portal.example/a.php?sid=501'}],\n"
			+ "'albums': [{'album_id': '1', 'desc': '春日桃花', 'cover_url': '/uploads/album/1.jpg'},"
			+ " {'album_id': '2', 'desc': '山村秋色', 'cover_url': '/uploads/album/2.jpg'}],\n"
			+ "'comments': [{'itemid': '101', 'username': '13800000001', 'content': '鱼很新鲜', 'star': '4'},"
			+ " {'itemid': '102', 'username': '13800000002', 'content': '空气好', 'star': '5'}],\n"
			+ "'detail_top': [{'image': 'http://203.0.113.10:81/t/1.jpg'}, {'image': 'http://203.0.113.10:81/t/2.jpg'},"
			+ " {'image': 'http://203.0.113.10:81/t/3.jpg'}],\n"
			+ "'weather': {}, " + Phone.VERSION + "}").replace('\'', '"');
	@Rule public final Phone.App app = new Phone.App(DATA);

	/** The main screen on its home tab, once the overview list (page 0) has loaded: GaiLanFragment's
	 *  answer throws in getResources() if it comes after the fragment was replaced. */
	private static MainActivity home() {
		MainActivity main = Phone.main();
		// Phone.list is used here only to wait until page 0's list is there; its result is
		// dropped.
		list(main.getSupportFragmentManager().findFragmentById(R.id.home_page_frame).getView());
		return main;
	}

	/** Presses the village page button n and returns the page shown. */
	private static View page(MainActivity main, int n) {
		((LinearLayout) main.findViewById(R.id.home_tabs)).getChildAt(n).performClick();
		// A fragment transaction is committed through the main looper, so the looper is idled
		// before the frame is read.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.home_page_frame).getView();
	}

	@Test
	public void headPicturesAndOverviewList() throws Exception {
		MainActivity main = home();
		TextView count = main.getSupportFragmentManager().findFragmentById(R.id.home_head_frame).getView()
				.findViewById(R.id.header_tv);
		// The three detail_top images give the count text （共3张）.
		assertTrue(Phone.until(() -> "（共3张）".equals(count.getText().toString()), 5000));
		ListView lv = list(page(main, 0));
		// The two jqzb sights give two overview rows.
		assertEquals(2, rows(lv).getCount());
		assertEquals("挂甲峪景区", text(rows(lv).getView(1, null, lv), R.id.sort_name));
	}

	@Test
	public void gongLueShowsNewsAndFocusPicturesAndARowOpensItsPage() throws Exception {
		MainActivity main = home();
		// Page 1 shows the two news items as its rows.
		ListView lv = list(page(main, 1));
		assertEquals(2, rows(lv).getCount());
		assertEquals("游船开航", text(rows(lv).getView(1, null, lv), R.id.sort_name));
		// Row 0 is a header holding the focus pager as the last child of viewpager_relativelayout;
		// the pager's adapter appears once the focus pictures arrive, one page per focus item.
		ViewGroup box = lv.getAdapter().getView(0, null, lv).findViewById(R.id.viewpager_relativelayout);
		ViewPager focus = (ViewPager) box.getChildAt(box.getChildCount() - 1);
		assertTrue(Phone.until(() -> focus.getAdapter() != null, 5000));
		assertEquals(2, focus.getAdapter().getCount());

		// ListView position 1 is the first news item, since the header sits at 0, while in
		// rows(lv) index 1 is 游船开航; hence sid=701.
		lv.performItemClick(null, 1, 1);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.portal.example/a.php?sid=701", web.getStringExtra("srcurl"));
	}

	/** The 美景 page's gallery once its covers are in, cached in dir. */
	private static Gallery covers(File dir) throws Exception {
		// currentPage and mBitmaps are static, as get(null) and set(null) show, and keep their
		// values between tests, so both are reset by reflection before the page opens.
		Field page = MeiJingFragment.class.getDeclaredField("currentPage");
		page.setAccessible(true);
		page.set(null, 0);
		Field bitmaps = MeiJingFragment.class.getDeclaredField("mBitmaps");
		bitmaps.setAccessible(true);
		((List<?>) bitmaps.get(null)).clear();
		dir.mkdirs();
		// Covers are cached under SplashJJYActivity.path, pointed here at dir so the test can
		// count the files.
		SplashJJYActivity.path = dir.getPath();
		Gallery gallery = page(home(), 2).findViewById(R.id.gallery_flow);
		assertTrue(Phone.until(() -> gallery.getAdapter() != null, 5000));
		return gallery;
	}

	@Test
	public void meiJingShowsTheAlbumCovers() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "meijing");
		Gallery gallery = covers(dir);
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals("山村秋色", text(gallery.getAdapter().getView(1, null, gallery), R.id.imagtext));
		// One cached file for each of the two album covers.
		assertEquals(2, dir.list().length);
	}

	@Test
	public void aCoverThatFailsKeepsTheCaptionsInStep() throws Exception {
		// Changing the first cover to a .bmp path still expects two captions with 山村秋色 at index 1,
		// so a failed cover must not shift the captions.
		app.serve(DATA.replace("/uploads/album/1.jpg", "/uploads/album/1.bmp"));
		Gallery gallery = covers(new File(RuntimeEnvironment.getApplication().getCacheDir(), "meijing"));
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals("山村秋色", text(gallery.getAdapter().getView(1, null, gallery), R.id.imagtext));
	}

	@Test
	public void meishiWebLoadsItsPageAndATelLinkAsksToCall() throws Exception {
		MainActivity main = home();
		WebView web = page(main, 3).findViewById(R.id.WebView01);
		// Waits for the page to set its WebViewClient before reading the loaded URL.
		assertTrue(Phone.until(() -> shadowOf(web).getWebViewClient() != null, 5000));
		assertEquals("http://203.0.113.10:81/meilisannong/server/index.php/category_interface/getDetail_1?articleid=20912",
				shadowOf(web).getLastLoadedUrl());

		// A tel link is consumed and opens a dialog; its positive button, once the looper idles,
		// starts ACTION_CALL for the same number.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:01060000101"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01060000101", call.getDataString());
	}

	@Test
	public void pingLunListsTheComments() throws Exception {
		ListView lv = list(page(home(), 4));
		assertEquals(2, rows(lv).getCount());
		assertEquals("空气好", text(rows(lv).getView(1, null, lv), R.id.content));
	}

	@Test
	public void noCommentsShowNoList() throws Exception {
		// The pattern removes the whole comments line with its line break; the albums line before
		// it ends in a comma, so the rest stays valid JSON.
		app.serve(DATA.replaceAll("\"comments\".*\n", ""));
		ListView lv = page(home(), 4).findViewById(R.id.listView_all);
		ViewGroup page = (ViewGroup) lv.getParent();
		// the loading view goes when the answer is in
		assertTrue(Phone.until(() -> page.getChildCount() == 2, 5000));
		// With no comments the list gets no adapter at all, not an empty one.
		assertNull(lv.getAdapter());
	}
}
