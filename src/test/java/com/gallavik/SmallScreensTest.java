/*
 * Covers several smaller screens and widgets: the usage-info list for the saved city, the
 * recent-query suggestion provider, WXEntryActivity and WActivity starting, and DropList. The
 * served jqzb sights each carry a cid, and the usage-info screen is expected to list only those
 * whose cid matches the city saved through SPUtil. Each test starts from Phone.returning(), with
 * LocationClient.fix cleared first.
 */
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
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.gallavik.wxapi.WXEntryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nxt.guajiayu.utils.SPUtil;
import nxt.guajiayu.widget.DropList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
	@Rule public final Phone.App app = new Phone.App("{'jqzb': [{'id': '501', 'name': '金海湖景区', 'cid': '2', 'linksid': '501'},"
			+ " {'id': '502', 'name': '挂甲峪景区', 'cid': '2', 'linksid': '502'},"
			+ " {'id': '503', 'name': '桃花海', 'cid': '7', 'linksid': '503'}], " + Phone.VERSION + "}");
	private Context ctx;

	@Before
	public void setUp() {
		// fix is a static field, so it is reset before each test.
		LocationClient.fix = null;
		ctx = Phone.returning();
	}

	/** The home tab's 使用信息 button, for the saved city. */
	private ShiYongXinXiActivity usageInfo(String city, String cid) {
		// Saved before MainActivity is built, so the home screen finds this city when it starts.
		new SPUtil(ctx).saveToSp(city, cid, "4", "117.12", "40.14", cid);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Phone.button(main.findViewById(R.id.home_buttons), "使用信息").performClick();
		return Phone.next(main, ShiYongXinXiActivity.class);
	}

	@Test
	public void usageInfoListsTheCitysSightsAndARowOpensItsItems() {
		ShiYongXinXiActivity screen = usageInfo("北京", "2");
		ListView list = Phone.list(screen);
		// Two of the three sights have cid 2, so 北京 lists two rows.
		assertEquals(2, list.getCount());
		// Row 1 is the second sight in the served order.
		assertEquals("挂甲峪景区", Phone.row(list, 1, R.id.sort_name));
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
		// No sight has cid 8, so the test waits for the empty-area message and expects no adapter
		// on the list.
		assertTrue(Phone.until(() -> "本地区暂无周边信息".equals(none.getText().toString()), 5000));
		assertEquals(null, ((ListView) screen.findViewById(R.id.listView_all)).getAdapter());
	}

	@Test
	public void recentQueriesAreKeptOnceEachNewestFirst() {
		Robolectric.setupContentProvider(MySuggestionProvider.class, MySuggestionProvider.AUTHORITY);
		SearchRecentSuggestions recent = new SearchRecentSuggestions(ctx, MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE);
		recent.saveRecentQuery("桃花", null);
		// SearchRecentSuggestions writes on a background thread, so each save is awaited; idling
		// one second between saves gives each a later date, which decides the newest-first order.
		assertTrue(Phone.until(() -> queries("").size() == 1, 5000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		recent.saveRecentQuery("金海湖", null);
		assertTrue(Phone.until(() -> queries("").equals(Arrays.asList("金海湖", "桃花")), 5000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Saving 桃花 again moves it to the front instead of adding a third row.
		recent.saveRecentQuery("桃花", null);
		assertTrue(Phone.until(() -> queries("").equals(Arrays.asList("桃花", "金海湖")), 5000));
		// Typed text narrows the suggestions: 湖 matches only 金海湖.
		assertEquals(Arrays.asList("金海湖"), queries("湖"));
	}

	private List<String> queries(String typed) {
		Uri uri = Uri.parse("content://" + MySuggestionProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
		// The typed text goes as the single selection argument, which the suggestion provider
		// matches against the stored queries.
		Cursor c = ctx.getContentResolver().query(uri, null, null, new String[] { typed }, null);
		List<String> out = new ArrayList<String>();
		while (c.moveToNext()) {
			// Each row's SUGGEST_COLUMN_TEXT_1 holds the saved query text.
			out.add(c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
		}
		c.close();
		return out;
	}

	@Test
	public void wxEntryAndWOpen() {
		// Both screens need only stay open after setup.
		assertFalse(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
		assertFalse(Robolectric.buildActivity(WActivity.class).setup().get().isFinishing());
	}

	@Test
	public void dropListsKeepTheirOwnListAndShowTheAdaptersFirstItem() {
		DropList values = new DropList(ctx);
		values.setValues(new String[] { "金海湖", "挂甲峪" });
		DropList items = new DropList(ctx);
		// Only items gets an adapter; in the drop-down-list style its text field shows the
		// adapter's first entry, 桃花.
		items.setAdapter(new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, new String[] { "桃花", "红叶" }));
		items.setDropStyle(DropList.DROP_STYLE_DROP_DOWN_LIST);
		assertEquals("桃花", items.mEditText.getText().toString());
		((View) values.mTriangle).performClick();
		// The triangle click shows the list of values itself, kept apart from the list of items.
		assertEquals(View.VISIBLE, values.mListView.getVisibility());
	}
}
