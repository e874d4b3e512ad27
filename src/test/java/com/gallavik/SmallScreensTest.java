package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.gallavik.wxapi.WXEntryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nxt.guajiayu.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
	private StandInServer server;
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		server = Phone.network("{'jqzb': [{'id': '501', 'name': '金海湖景区', 'cid': '2', 'linksid': '501'},"
				+ " {'id': '502', 'name': '挂甲峪景区', 'cid': '2', 'linksid': '502'},"
				+ " {'id': '503', 'name': '桃花海', 'cid': '7', 'linksid': '503'}],"
				+ " 'version': {'versioncode': '3', 'updatecontent': ''}}");
		Phone.install(117.12, 40.14, "平谷区");
		LocationClient.fix = null;
		ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("isfirst", 0).edit().putBoolean("isfirst", false).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The home tab's 使用信息 button, for the saved city. */
	private ShiYongXinXiActivity usageInfo(String city, String cid) {
		new SPUtil(ctx).saveToSp(city, cid, "4", "117.12", "40.14", cid);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup buttons = (ViewGroup) main.findViewById(R.id.home_buttons);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if ("使用信息".equals(((Button) buttons.getChildAt(i)).getText().toString())) {
				buttons.getChildAt(i).performClick();
			}
		}
		return Robolectric.buildActivity(ShiYongXinXiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void usageInfoListsTheCitysSightsAndARowOpensItsItems() {
		ShiYongXinXiActivity screen = usageInfo("北京", "2");
		ListView list = (ListView) screen.findViewById(R.id.listView_all);
		assertTrue(Phone.until(() -> list.getAdapter() != null, 5000));
		assertEquals(2, list.getCount());
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.sort_name);
		assertEquals("挂甲峪景区", row.getText().toString());
		list.performItemClick(null, 1, 1);
		Intent items = shadowOf(screen).getNextStartedActivity();
		assertEquals(XzaijiaoquActivity.class.getName(), items.getComponent().getClassName());
		assertEquals(2011, items.getIntExtra("id", 0));
		assertEquals("502", items.getStringExtra("linksid"));
	}

	@Test
	public void cityWithoutSightsSaysSo() {
		ShiYongXinXiActivity screen = usageInfo("密云区", "8");
		TextView none = (TextView) screen.findViewById(R.id.null_text);
		assertTrue(Phone.until(() -> "本地区暂无周边信息".equals(none.getText().toString()), 5000));
		assertEquals(null, ((ListView) screen.findViewById(R.id.listView_all)).getAdapter());
	}

	@Test
	public void recentQueriesAreKeptOnceEachNewestFirst() {
		Robolectric.setupContentProvider(MySuggestionProvider.class, MySuggestionProvider.AUTHORITY);
		SearchRecentSuggestions recent = new SearchRecentSuggestions(ctx, MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE);
		recent.saveRecentQuery("桃花", null);
		assertTrue(Phone.until(() -> queries("").size() == 1, 5000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		recent.saveRecentQuery("金海湖", null);
		assertTrue(Phone.until(() -> queries("").equals(Arrays.asList("金海湖", "桃花")), 5000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		recent.saveRecentQuery("桃花", null);
		assertTrue(Phone.until(() -> queries("").equals(Arrays.asList("桃花", "金海湖")), 5000));
		assertEquals(Arrays.asList("金海湖"), queries("湖"));
	}

	private List<String> queries(String typed) {
		Uri uri = Uri.parse("content://" + MySuggestionProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
		Cursor c = ctx.getContentResolver().query(uri, null, null, new String[] { typed }, null);
		List<String> out = new ArrayList<String>();
		while (c.moveToNext()) {
			out.add(c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
		}
		c.close();
		return out;
	}

	@Test
	public void wxEntryAndWOpen() {
		assertFalse(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
		assertFalse(Robolectric.buildActivity(WActivity.class).setup().get().isFinishing());
	}
}
