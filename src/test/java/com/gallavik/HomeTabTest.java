/*
 * Checks the home tab's buttons, weather line and banner against a payload with weather, version
 * and two banner images. setUp fixes the device id before building the main screen, and that id is
 * expected inside the lottery page address.
 */
package com.gallavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.baidu.location.LocationClient;

import java.util.Arrays;

import nxt.guajiayu.AlbumActivity;
import nxt.guajiayu.MyWebActivity;
import nxt.guajiayu.TianQiYUBaoActivity;
import nxt.guajiayu.data.Constans;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	@Rule public final Phone.App app = new Phone.App("{" + Phone.WEATHER + ", " + Phone.VERSION + ","
			+ " 'detail_top': [{'image': 'http://203.0.113.10:81/top/1.jpg'}, {'image': 'http://203.0.113.10:81/top/2.jpg'}]}");
	private MainActivity main;

	@Before
	public void setUp() {
		LocationClient.fix = null;
		Context ctx = RuntimeEnvironment.getApplication();
		// This id reappears as the mob parameter of the banner page address.
		shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		main = Phone.main();
	}

	/**
	 * Clicks a home button by its label and returns the intent it started.
	 */
	private Intent press(String text) {
		Phone.button(main.findViewById(R.id.home_buttons), text).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void buttonsOpenTheCategoryListAndTheOtherScreens() {
		Intent list = press("采摘");
		assertEquals(XzaijiaoquActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("采摘", list.getStringExtra("title"));
		// The category list gets the type's id twice, as id and as lmid, both 31 for 采摘.
		assertEquals(31, list.getIntExtra("id", 0));
		assertEquals(31, list.getIntExtra("lmid", 0));
		assertEquals(YouhuiCuXiaoYActivity.class.getName(), press("优惠促销").getComponent().getClassName());
		assertEquals(ShiYongXinXiActivity.class.getName(), press("使用信息").getComponent().getClassName());
		assertEquals(AlbumActivity.class.getName(), press("相册").getComponent().getClassName());
	}

	@Test
	public void weatherLineOpensTheForecastWithTheDaysStrings() {
		TextView line = (TextView) main.findViewById(R.id.home_tianqi);
		// The line gets its click listener only once the weather has loaded, so the test waits for
		// the listener.
		assertTrue(Phone.until(line::hasOnClickListeners, 5000));
		assertEquals("5月1日 晴 26℃~12℃ 微风", line.getText().toString());
		line.performClick();
		Intent forecast = shadowOf(main).getNextStartedActivity();
		assertEquals(TianQiYUBaoActivity.class.getName(), forecast.getComponent().getClassName());
		// There are fifteen strings. The first four are the joined date and week, the short date,
		// the temperature range and the sky.
		String[] days = forecast.getStringArrayExtra("tianqiinfo");
		assertEquals(15, days.length);
		assertArrayEquals(new String[] { "2024年5月1日(星期三)", "5月1日", "26℃~12℃", "晴" }, Arrays.copyOf(days, 4));
	}

	@Test
	public void firstBannerPictureOpensTheLotteryPage() {
		ViewPager banner = (ViewPager) main.findViewById(R.id.home_banner);
		assertTrue(Phone.until(() -> banner.getChildCount() > 0, 2000));
		banner.getChildAt(0).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(MyWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("cjh", page.getStringExtra("namestr"));
		// The address is the lottery base URL followed by the device id as mob.
		assertTrue(page.getStringExtra("srcurl").startsWith(Constans.HOME_URL_CJH + "mob=860000000000001&"));
		MyWebActivity web = Robolectric.buildActivity(MyWebActivity.class, page).setup().get();
		// The web screen built from this intent is titled 我的抽奖.
		assertEquals("我的抽奖", Phone.text(web, R.id.myweb_title));
	}
}
