/*
 * Exercises the category list screen opened from the home buttons: its three filter tabs, paging
 * with a load-more footer, pull-to-refresh, the sight and route variants and the empty message.
 * data() builds one payload that every list case reads, so each expected name order below traces
 * back to the stars, kinds and cid pairs set there. The LoadingView case stands alone and only
 * watches threads.
 */
package com.gallavik;

import static com.gallavik.Phone.list;
import static com.gallavik.Phone.names;
import static com.gallavik.Phone.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import nxt.guajiayu.MyWebActivity;
import nxt.guajiayu.db.DBManagerCity;
import nxt.guajiayu.utils.LoadingView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {
	@Rule public final Phone.App app = new Phone.App(data());

	private static String data() {
		// 农家院1..11 in 平谷区 (农家院3 has the most stars), one in 密云区, a 采摘 place with no star yet; 1 and 12 link to 景区 502
		StringBuilder items = new StringBuilder();
		for (int i = 1; i <= 11; i++) {
			items.append("{'id': '" + i + "', 'name': '农家院" + i + "', 'kind': '35', 'star': '" + (i == 3 ? 5 : 3)
					+ "', 'cid': ['2', '7'], 'linksid': '" + (i == 1 ? 502 : 0) + "', 'Srcurl': 'http://www.portal.example/a.php?sid=" + i + "'},");
		}
		// Only 12 of the 13 items have kind 35, so the 农家乐 list holds two rows beyond its first
		// page of ten.
		return "{'items': [" + items
				+ " {'id': '12', 'name': '密云农家院', 'kind': '35', 'star': '4', 'cid': ['2', '8'], 'linksid': '502'},"
				+ " {'id': '13', 'name': '大桃采摘园', 'kind': '31', 'star': '', 'cid': ['2', '7']}],"
				+ " 'jqzb': [{'name': '金海湖景区', 'cid': '2', 'linksid': '501'}, {'name': '挂甲峪景区', 'cid': '2', 'linksid': '502'}],"
				+ " 'jplx': [{'name': '桃花一日游', 'Srcurl': 'http://www.portal.example/a.php?sid=601'},"
				+ " {'name': '水库两日游', 'Srcurl': 'http://www.portal.example/a.php?sid=602'}]}";
	}

	/** The home tab's button, followed into the list screen it opens. */
	private XzaijiaoquActivity open(String button) {
		MainActivity main = Phone.main();
		new DBManagerCity(main).openDateBase(); // CityList copied it on the first run
		Phone.button(main.findViewById(R.id.home_buttons), button).performClick();
		return Phone.next(main, XzaijiaoquActivity.class);
	}

	@Test
	public void filtersReloadTheListAndRetitleTheirTab() {
		XzaijiaoquActivity a = open("农家乐");
		List<String> first = names(list(a));
		assertEquals(10, first.size());
		assertEquals("农家院1", first.get(0));

		// Tab 2 is the sort tab and position 1 is ViewRight's 星级最高, which puts the five-star 农家院3
		// ahead of the four-star 密云农家院.
		assertEquals("星级最高", pick(a, 2, 1));
		assertEquals("[农家院3, 密云农家院]", names(list(a)).subList(0, 2).toString());

		// Tab 0 is the region tab, and choosing 平谷区 drops 密云农家院, whose second cid is 8 rather than
		// 7.
		assertEquals("平谷区", pick(a, 0, 4));
		List<String> pinggu = names(list(a));
		assertEquals("农家院3", pinggu.get(0));
		assertFalse(pinggu.contains("密云农家院"));

		// Position 2 of tab 1 is ViewMidd's 采摘, which leaves only the kind-31 item, and the screen
		// title follows the chosen type.
		assertEquals("采摘", pick(a, 1, 2));
		assertEquals("[大桃采摘园]", names(list(a)).toString());
		assertEquals("采摘", Phone.text(a, R.id.Textview_title));
	}

	@Test
	public void moreLoadsTheNextPagePullRefreshesAndARowOpensTheItemItShows() throws Exception {
		XzaijiaoquActivity a = open("农家乐");
		ListView lv = list(a);
		// The footer is the adapter's last row, so it is built through getView to reach its load
		// button.
		View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		footer.findViewById(R.id.tv_load).performClick();
		Phone.until(() -> names(lv).size() == 12, 5000);
		assertEquals("密云农家院", names(lv).get(11));
		// Once all twelve rows are loaded, the footer is gone.
		assertEquals(0, lv.getFooterViewsCount());

		// A new item is put at the front of the served list before refreshing.
		app.serve(data().replace("{'items': [", "{'items': [{'id': '20', 'name': '新开农家院', 'kind': '35', 'star': '3',"
				+ " 'cid': ['2', '7'], 'Srcurl': 'http://www.portal.example/a.php?sid=20'},"));
		Phone.pullDown(lv);
		Phone.until(() -> names(lv).size() != 12, 5000);
		// A refresh drops the second page and starts again from ten rows.
		assertEquals(10, names(lv).size());
		assertEquals("新开农家院", names(lv).get(0));

		// Position 1 opens the refreshed first row, so its Srcurl with sid=20 reaches the web
		// screen.
		lv.performItemClick(null, 1, 1);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.portal.example/a.php?sid=20", web.getStringExtra("srcurl"));
	}

	@Test
	public void sightsOpenTheirLinkedItemsAndRoutesOpenTheirPage() {
		XzaijiaoquActivity sights = open("景区周边");
		ListView lv = list(sights);
		// The sights list hides the filter tabs.
		assertEquals(View.GONE, sights.findViewById(R.id.expandtab_view).getVisibility());
		assertEquals(2, lv.getAdapter().getCount());
		// Position 1 starts a list intent carrying linksid 502, and the list it opens holds only
		// the items linking to 502: 农家院1 and 密云农家院.
		lv.performItemClick(null, 1, 1);
		Intent next = shadowOf(sights).getNextStartedActivity();
		assertEquals(2011, next.getIntExtra("id", 0));
		assertEquals("502", next.getStringExtra("linksid"));
		XzaijiaoquActivity linked = Robolectric.buildActivity(XzaijiaoquActivity.class, next).setup().get();
		assertEquals("[农家院1, 密云农家院]", names(list(linked)).toString());

		XzaijiaoquActivity routes = open("精品路线");
		list(routes).performItemClick(null, 1, 1);
		assertEquals("http://www.portal.example/a.php?sid=602",
				shadowOf(routes).getNextStartedActivity().getStringExtra("srcurl"));
	}

	@Test
	public void theLoadingPictureStopsTurningWhenDismissed() throws Exception {
		LoadingView loading = new LoadingView(RuntimeEnvironment.getApplication());
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		// show is called twice to check that a repeated show leaves no extra thread running after
		// dismiss.
		loading.show();
		loading.show();
		loading.dismiss();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Only threads started since the snapshot whose class is LoadingView or nested in it
			// are checked, and each must end within two seconds.
			if (!before.contains(t) && t.getClass().getName().startsWith(LoadingView.class.getName())) {
				t.join(2000);
				assertFalse(t.isAlive());
			}
		}
	}

	@Test
	public void aCategoryWithoutItemsSaysSo() {
		// No item in data() has the 美食 type, so the list stays empty and the message names the
		// category.
		XzaijiaoquActivity a = open("美食");
		TextView empty = (TextView) a.findViewById(R.id.null_text);
		Phone.until(() -> empty.getText().length() > 0, 5000);
		assertEquals("本地区暂无美食数据", empty.getText().toString());
	}
}
