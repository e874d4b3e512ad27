package com.gallavik;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nxt.guajiayu.AlbumActivity;
import nxt.guajiayu.WaterFallActivity;
import nxt.guajiayu.adapter.ListViewMSAdapter;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.fragment.MeiShiListFragment;
import nxt.guajiayu.utils.Location;
import nxt.guajiayu.utils.SPUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The phone's part for the start program and the tests: the app's data folder, the device's
 * position, the network (through the stand-in server), time passing, and the screen.
 * For the tests also: a rule for a fresh install per test, data snippets and screen helpers.
 */
public class Phone {
	/** The weather and version sections the main screen asks for at launch. */
	static final String WEATHER = "'weather': {'date_y': '2024年5月1日', 'week': '星期三', 'date': '5月1日', 'temp1': '26℃~12℃',"
			+ " 'weather1': '晴', 'img_title1': '晴', 'wind1': '微风', 'index_d': '温和', 'weather2': '多云', 'img_title2': '多云',"
			+ " 'temp2': '24℃~13℃', 'wind2': '北风', 'weather3': '小雨', 'img_title3': '小雨', 'temp3': '20℃~11℃', 'wind3': '微风'}";
	static final String VERSION = "'version': {'versioncode': '3', 'updatecontent': ''}";

	/** Starts the stand-in server with the given data and points the app's connections at it. */
	public static StandInServer network(String dataJson) throws Exception {
		StandInServer server = StandInServer.start(dataJson);
		server.useAsProxy();
		return server;
	}

	public static String read(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	/** A fresh install: the app's data folder exists and is empty; the device stands at lng, lat. */
	public static void install(double lng, double lat, String city) {
		File dir = new File("/data/data/com.gallavik");
		File[] old = dir.listFiles();
		if (old != null) {
			for (File f : old) {
				f.delete();
			}
		}
		dir.mkdirs();
		BDLocation fix = new BDLocation();
		fix.setLongitude(lng);
		fix.setLatitude(lat);
		fix.setCity(city);
		fix.setDistrict(city);
		fix.setAddrStr(city);
		LocationClient.fix = fix;
		SplashJJYActivity.path = null;
		SplashJJYActivity.path_str = null;
		SplashJJYActivity.waterfall_path = null;
	}

	/** A finger pulls the list down from its top, as for a refresh. */
	static void pullDown(ListView lv) {
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 300, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 300, 0));
	}

	/** A finger held on the list's first row until the long press, then lifted: the row's screen does not open. */
	static void hold(Activity a, ListView rows) {
		View row = rows.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, row.getTop() + 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, row.getTop() + 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** Lets the main thread and background work run until the condition holds or ms pass. */
	public static boolean until(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Draws a view at the given size into a PNG file. */
	public static void picture(View view, int w, int h, String file) throws Exception {
		view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		new File(file).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * A test's phone: before it a fresh install at 平谷区, the app's static lists and position
	 * cleared, and the network serving data (null: none until serve); after it the server stops.
	 */
	public static class App extends ExternalResource {
		private final String data;
		public StandInServer server;

		public App(String data) {
			this.data = data;
		}

		@Override
		protected void before() throws Exception {
			install(117.12, 40.14, "平谷区");
			Location.str_log = null;
			Location.str_lat = null;
			MeiShiListFragment.list_fujin = null;
			AlbumActivity.image_filenames = null;
			WaterFallActivity.image_filenames = null;
			if (data != null) {
				serve(data);
			}
		}

		/** (Re)starts the server with the given data. */
		public void serve(String json) throws Exception {
			if (server != null) {
				server.stop();
			}
			server = network(json);
		}

		@Override
		protected void after() {
			if (server != null) {
				server.stop();
			}
			SplashJJYActivity.path = null;
			SplashJJYActivity.path_str = null;
			SplashJJYActivity.waterfall_path = null;
		}
	}

	/** A returning user: the first run (CityList) is over. */
	static Context returning() {
		prefs("isfirst").edit().putBoolean("isfirst", false).commit();
		return RuntimeEnvironment.getApplication();
	}

	/** MainActivity of a returning user, with 北京 saved as the city. */
	static ActivityController<MainActivity> start() {
		new SPUtil(returning()).saveToSp("北京", "2", "4", "117.12", "40.14", "2");
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static MainActivity main() {
		return start().get();
	}

	/** The main screen with its more tab (tab5) pressed. */
	static MainActivity more(MainActivity main) {
		main.findViewById(R.id.tab5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** A returning user's more tab: clicks the row and gives the screen it starts. */
	static <T extends Activity> T moreRow(int rowId, Class<T> screen) {
		returning();
		MainActivity main = more(Robolectric.buildActivity(MainActivity.class).setup().get());
		main.findViewById(rowId).performClick();
		return next(main, screen);
	}

	/** The screen that from started last, set up. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** A long press on a saved row, then 确定 in the dialog. */
	static void confirmLongPress(ListView rows, int position) {
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, position, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return String.valueOf(((TextView) v.findViewById(id)).getText());
	}

	/** The text of view id in row i of the list. */
	static String row(ListView lv, int i, int id) {
		return text(lv.getAdapter().getView(i, null, lv), id);
	}

	/** The Button under v with the given text. */
	static Button button(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i), text);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/** Clicks the Button with the given text on a's screen, once it is shown. */
	static void press(Activity a, String text) {
		Button b = button(a.getWindow().getDecorView(), text);
		assertTrue(text, b.isShown());
		b.performClick();
	}

	/** The list (R.id.listView_all) under v once its data has arrived. */
	static ListView list(View v) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = v.findViewById(R.id.listView_all);
		assertTrue(until(() -> lv.getAdapter() != null, 5000));
		return lv;
	}

	static ListView list(Activity a) {
		return list(a.getWindow().getDecorView());
	}

	/** The adapter a list with header or footer views wraps. */
	static Adapter rows(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/** The names of the items a MyListView's adapter holds. */
	static List<String> names(ListView lv) {
		List<String> names = new ArrayList<String>();
		for (Datas d : ((ListViewMSAdapter) rows(lv)).mdatas) {
			names.add(d.getName());
		}
		return names;
	}

	/** Presses tab button i of the screen's ExpandTabView, clicks row r of the view it opens; the tab's title. */
	static String pick(Activity a, int i, int r) {
		ViewGroup bar = (ViewGroup) a.findViewById(R.id.expandtab_view);
		ViewGroup tabs = (ViewGroup) bar.getChildAt(0);
		tabs.getChildAt(i).performClick();
		ListView rows = (ListView) ((ViewGroup) ((ViewGroup) bar.getChildAt(1)).getChildAt(0)).getChildAt(0);
		rows.performItemClick(null, r, r);
		return ((TextView) tabs.getChildAt(i)).getText().toString();
	}
}
