/*
 * Covers keyword search: the 采摘 button on the fourth tab, the home search field that opens
 * AllSearchActivity, the result lists of SearchActivity and SearchListFragment, and the keyword
 * history in the meiliKeyword preferences. From the three served items, a search for 采摘 is
 * expected to list the two whose names contain it. History checks read the preferences directly:
 * keywordsN holds each keyword and keynum the index of the last one.
 */
package com.gallavik;

import static com.gallavik.Phone.list;
import static com.gallavik.Phone.names;
import static com.gallavik.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.net.URLEncoder;

import nxt.guajiayu.fragment.SearchListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Rule public final Phone.App app = new Phone.App("{'items': [{'name': '大桃采摘园', 'kind': '31', 'star': '3', 'cid': '7'},"
			+ " {'name': '金海湖渔家', 'kind': '35', 'star': '4', 'cid': '7'},"
			+ " {'name': '樱桃采摘', 'kind': '', 'star': '4', 'cid': '8'}]}");

	private static SharedPreferences history() {
		// The preferences file that holds the search history.
		return Phone.prefs("meiliKeyword");
	}

	/** AllSearchActivity as the home tab's search field opens it. */
	private static AllSearchActivity allSearch() {
		MainActivity main = Phone.main();
		main.findViewById(R.id.et_home).performClick();
		// The search field starts AllSearchActivity, which the tests then drive.
		return Phone.next(main, AllSearchActivity.class);
	}

	private static Intent search(AllSearchActivity a, String keyword) {
		((EditText) a.findViewById(R.id.et_citysearch)).setText(keyword);
		a.findViewById(R.id.image_btn_right).performClick();
		// Null when the screen starts nothing, as anEmptyKeywordAsksForOne expects for an empty
		// keyword.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void keywordButtonListsTheMatches() {
		MainActivity main = Phone.main();
		main.findViewById(R.id.tab4).performClick();
		// Idling the main looper lets the tab's content, with its keyword buttons, be built before
		// the button is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Phone.button(main.findViewById(R.id.tab_content_linearLayout), "采摘").performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals("采摘", next.getStringExtra("keyword"));
		SearchActivity found = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
		// The third item has an empty kind yet is still expected in the results.
		assertEquals("[大桃采摘园, 樱桃采摘]", names(list(found)).toString());
		assertEquals("搜索—采摘", text(found, R.id.Textview_title));
	}

	@Test
	public void typedKeywordsAreSearchedAndKeptOnceUntilCleared() {
		AllSearchActivity a = allSearch();
		Intent next = search(a, "渔家");
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("渔家", next.getStringExtra("keyword"));
		assertTrue(a.isFinishing());
		// The first search stores its keyword under keywords0 and sets keynum to 0.
		assertEquals("渔家", history().getString("keywords0", null));
		assertEquals(0, history().getInt("keynum", -1));

		// Searching 渔家 again adds no entry: the history keeps 渔家 at 0 and 采摘 at 1, keynum stays 1
		// and keywords2 stays unset.
		search(allSearch(), "采摘");
		search(allSearch(), "渔家");
		assertEquals("采摘", history().getString("keywords1", null));
		assertEquals(1, history().getInt("keynum", -1));
		assertNull(history().getString("keywords2", null));

		a = allSearch();
		ListView lv = (ListView) a.findViewById(R.id.city_list);
		// Row 1 is 采摘, the keywords being listed in their saved order.
		assertEquals(3, lv.getAdapter().getCount()); // two keywords and the footer
		assertEquals("采摘", lv.getAdapter().getItem(1));
		View footer = lv.getAdapter().getView(2, null, lv);
		assertEquals("清空历史记录", text(footer, R.id.name));
		// Clicking the footer must empty the whole preferences file and hide the list.
		footer.performClick();
		assertTrue(history().getAll().isEmpty());
		assertEquals(View.GONE, lv.getVisibility());
	}

	@Test
	public void aRefreshedRowOpensTheItemItShows() throws Exception {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("keyword", "采摘")).setup().get();
		ListView lv = list(a);
		// Later requests get only this item, so the refresh replaces the earlier results with one
		// row.
		app.serve("{'items': [{'name': '新采摘园', 'kind': '31', 'star': '3', 'Srcurl': 'http://www.portal.example/a.php?sid=9'}]}");
		Phone.pullDown(lv);
		Phone.until(() -> names(lv).size() == 1, 5000);
		// The started intent must carry the refreshed item's Srcurl, which none of the earlier
		// items had.
		lv.performItemClick(null, 1, 1);
		assertEquals("http://www.portal.example/a.php?sid=9", shadowOf(a).getNextStartedActivity().getStringExtra("srcurl"));
	}

	@Test
	public void aRecreatedResultListSearchesTheSameKeyword() throws Exception {
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		// The keyword goes to the fragment URL-encoded in UTF-8.
		c.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, SearchListFragment.newInstance(URLEncoder.encode("采摘", "UTF-8"))).commit();
		// Recreating the activity rebuilds the fragment from its saved state, and the list must
		// still show the same matches.
		c.recreate();
		assertEquals("[大桃采摘园, 樱桃采摘]", names(list(c.get())).toString());
	}

	@Test
	public void anEmptyKeywordAsksForOne() {
		AllSearchActivity a = allSearch();
		assertNull(search(a, ""));
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		// An empty search must leave no keyword in the history.
		assertTrue(history().getAll().isEmpty());
	}
}
