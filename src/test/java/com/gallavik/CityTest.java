/*
 * Covers choosing a city by hand from the list reached through the home city button, and accepting
 * the located city offered on a later start. Both cases end by reading the ids stored in shared
 * preferences through SPUtil and the city name shown on the home screen.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationClient;

import nxt.guajiayu.utils.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CityTest {
	@Rule public final Phone.App app = new Phone.App("{'items': [{'id': '101', 'name': '金海湖渔家', 'kind': '35', 'cid': '7'},"
			+ " {'id': '104', 'name': '密云鱼宴', 'kind': '187', 'cid': '8'}], " + Phone.VERSION + "}");

	/**
	 * Reads one stored preference, or null when it is absent.
	 */
	private static String sp(String key) {
		return new SPUtil(RuntimeEnvironment.getApplication()).getFromSp(key, null);
	}

	@Test
	public void cityButtonListsFiltersAndSavesThePickedCity() {
		// Cleared so that this run has no location fix.
		LocationClient.fix = null;
		Phone.returning();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		main.findViewById(R.id.city).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CityList.class.getName(), open.getComponent().getClassName());
		CityList cities = Robolectric.buildActivity(CityList.class, open).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.citylist_list);
		// There are eight cities before filtering. A filter that matches no city empties the list,
		// and "my" leaves only 密云区.
		assertEquals(8, list.getCount());
		EditText edit = (EditText) cities.findViewById(R.id.citylist_edit);
		edit.setText("zz");
		assertEquals(0, list.getCount());
		edit.setText("my");
		assertEquals(1, list.getCount());
		assertEquals("密云区", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		assertTrue(cities.isFinishing());
		// Picking a city closes the list and saves cid, pid and sid, here 8, 4 and 8.
		assertEquals("8|4|8", sp("cid") + "|" + sp("pid") + "|" + sp("sid"));
		// The home label is checked only after a pause and resume of the main screen.
		c.pause().resume();
		assertEquals("密云区", Phone.text(main, R.id.text_city));
	}

	@Test
	public void switchingToTheLocatedCitySavesItsIdsAndPosition() {
		// 第一次运行：城市列表（复制城市库）后返回；下次启动时提示切换到定位城市
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		Robolectric.buildActivity(CityList.class, shadowOf(first.get()).getNextStartedActivity()).setup().get().onBackPressed();
		first.destroy();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The looper is idled so that the posted located-city dialog appears.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("平谷区"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("平谷区", Phone.text(main, R.id.text_city));
		// Accepting stores the district name, its three ids, and the installed longitude and
		// latitude.
		assertEquals("平谷区|7|4|7|117.12|40.14", sp("diqu") + "|" + sp("cid") + "|" + sp("pid") + "|" + sp("sid")
				+ "|" + sp("str_log") + "|" + sp("str_lat"));
	}
}
