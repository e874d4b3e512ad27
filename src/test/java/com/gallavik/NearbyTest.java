/*
 * Exercises the nearby tab (tab2) against three served items around the install position 117.12,
 * 40.14. The list keeps the two items within its starting distance, and Phone.pick re-sorts and
 * filters it through the ExpandTabView. The map button hands the listed items to FuJinActivity.
 * Without saved coordinates the tab shows a message and the map button only toasts.
 */
package com.gallavik;

import static com.gallavik.Phone.list;
import static com.gallavik.Phone.names;
import static com.gallavik.Phone.pick;
import static com.gallavik.Phone.rows;
import static com.gallavik.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import nxt.guajiayu.utils.MapItemizedOverlay;
import nxt.guajiayu.utils.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
	// seen from 117.12, 40.14: 山庄 6.7 km north, 渔家 0.9 km east, 水库 40 km away
	@Rule public final Phone.App app = new Phone.App("{'items': ["
			+ " {'name': '挂甲峪山庄', 'kind': '35', 'star': '5', 'cid': '2', 'lat': '40.20', 'lon': '117.12'},"
			+ " {'name': '金海湖渔家', 'kind': '35', 'star': '4', 'cid': '2', 'lat': '40.14', 'lon': '117.13'},"
			+ " {'name': '密云水库鱼宴', 'kind': '187', 'star': '4', 'cid': '8', 'lat': '40.50', 'lon': '117.12'}]}");

	/**
	 * Distance text of a row, built from the unwrapped adapter so header views don't shift the row
	 * index.
	 */
	private static String distance(ListView lv, int row) {
		return text(rows(lv).getView(row, null, lv), R.id.juli_tv);
	}

	@Test
	public void nearbyTabListsWithinTheDistanceAndSorts() {
		MainActivity main = Phone.main();
		main.findViewById(R.id.tab2).performClick();
		ListView lv = list(main);
		// The 40 km 水库 is left out; the other two stay in the order served.
		assertEquals("[挂甲峪山庄, 金海湖渔家]", names(lv).toString());
		assertEquals("6.7km", distance(lv, 0));
		assertEquals("0.9km", distance(lv, 1));

		assertEquals("距离最近", pick(main, 1, 2));
		// Row 2 of tab 1 sorts by distance: 0.9 km comes before 6.7 km.
		assertEquals("[金海湖渔家, 挂甲峪山庄]", names(list(main)).toString());
		assertEquals("3公里", pick(main, 0, 1));
		// Row 1 of tab 0 limits the list to 3 km, which keeps only the 0.9 km 渔家.
		assertEquals("[金海湖渔家]", names(list(main)).toString());
	}

	@Test
	public void mapButtonMarksTheListedPlaces() {
		MainActivity main = Phone.main();
		main.findViewById(R.id.tab2).performClick();
		list(main);
		main.findViewById(R.id.image_btn_right).performClick();
		Intent map = shadowOf(main).getNextStartedActivity();
		assertEquals("LIST", map.getStringExtra("tomap"));
		FuJinActivity fujin = Robolectric.buildActivity(FuJinActivity.class, map).setup().get();
		ItemizedOverlay<?> marks = (ItemizedOverlay<?>) ((MapView) fujin.findViewById(R.id.fujin_mapview)).getOverlays().get(0);
		assertEquals(MapItemizedOverlay.class, marks.getClass());
		assertEquals(2, marks.size());
		GeoPoint first = marks.getItem(0).getPoint();
		// Overlay points are in millionths of a degree: lat 40.20 gives 40200000 and lon 117.12
		// gives 117120000.
		assertEquals(40200000, first.getLatitudeE6());
		assertEquals(117120000, first.getLongitudeE6());
	}

	@Test
	public void withoutSavedCoordinatesItSaysSoAndTheMapWaits() {
		LocationClient.fix = null; // no position from the device either
		new SPUtil(Phone.returning()).saveToSp("北京", "2", "4", null, null, "2");
		// Built directly rather than through Phone.start, which would save coordinates.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("无法获取经纬度坐标！", text(main, R.id.null_text));
		main.findViewById(R.id.image_btn_right).performClick();
		assertEquals("正在获取数据", ShadowToast.getTextOfLatestToast());
	}
}
