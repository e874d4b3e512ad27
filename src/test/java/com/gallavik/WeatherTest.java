/*
 * Checks that the home screen's weather text opens TianQiYUBaoActivity and that the forecast shows
 * the served weather fields in day order. Day 1 fields land in the current-weather views and days
 * 2 and 3 in the numbered views, with each icon checked by the drawable resource it was made from.
 */
package com.gallavik;

import static com.gallavik.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import nxt.guajiayu.TianQiYUBaoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	@Rule public final Phone.App app = new Phone.App("{" + Phone.VERSION + ","
			+ "'weather': {'date_y': '2024年5月1日', 'week': '星期三', 'date': '5月1日', 'temp1': '26℃~12℃', 'weather1': '晴', 'img_title1': '晴', 'wind1': '微风', 'index_d': '宜穿薄外套', 'weather2': '多云', 'img_title2': '多云', 'temp2': '24℃~13℃', 'wind2': '北风3-4级', 'weather3': '冰雹', 'img_title3': '冰雹', 'temp3': '20℃~11℃', 'wind3': '南风2级'}}");

	private static int icon(Activity a, int id) {
		// Reads the resource id the drawable was created from, so an icon is compared by resource
		// and not by its pixels.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theHomeWeatherOpensTheForecastInOrder() {
		MainActivity main = Phone.main();
		TextView today = (TextView) main.findViewById(R.id.home_tianqi);
		// The click listener is waited for, as the weather answer comes in after the main screen
		// is set up.
		assertTrue(Phone.until(today::hasOnClickListeners, 5000));
		today.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		Activity f = Robolectric.buildActivity(TianQiYUBaoActivity.class, next).setup().get();
		// date_y and week are joined as date(week).
		assertEquals("2024年5月1日(星期三)", text(f, R.id.date_y));
		assertEquals("26℃~12℃", text(f, R.id.currentTemp));
		assertEquals("晴", text(f, R.id.currentWeather));
		assertEquals("宜穿薄外套", text(f, R.id.index_d));
		assertEquals("多云", text(f, R.id.weather02));
		assertEquals("20℃~11℃", text(f, R.id.temp03));
		assertEquals("南风2级", text(f, R.id.wind03));
		assertEquals(R.drawable.weathericon_condition_01, icon(f, R.id.weather_icon01));
		// Day 1's 晴 is expected as condition_01 and day 3's 冰雹 as condition_17.
		assertEquals(R.drawable.weathericon_condition_17, icon(f, R.id.weather_icon03));
	}
}
