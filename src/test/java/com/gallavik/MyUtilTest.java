/*
 * Each test sets the saved location with SPUtil.saveToSp, then compares getPath's exact address
 * for a kind. The third and fourth arguments become distance and sortby where a list is located by
 * coordinates.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import nxt.guajiayu.utils.MyUtil;
import nxt.guajiayu.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list addresses MyUtil.getPath builds from the saved city and coordinates. */
@RunWith(RobolectricTestRunner.class)
public class MyUtilTest {
	private static final String API = "http://www.cityguide.example/plus/api/";

	@Test
	public void nearbyPathNeedsTheSavedCoordinates() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Kind 2007 with no saved coordinates yields an empty string rather than an address.
		assertEquals("", new MyUtil(ctx).getPath(2007, null, "20.0", "1"));
		new SPUtil(ctx).saveToSp("北京", "2", "4", "117.12", "40.14", "2");
		assertEquals(API + "api.php?type=list&map=117.12,40.14&distance=3.0&sortby=3",
				new MyUtil(ctx).getPath(2007, null, "3.0", "3"));
	}

	@Test
	public void linkedItemsUseTheLinksidAndCategoriesTheSavedCity() {
		Context ctx = RuntimeEnvironment.getApplication();
		new SPUtil(ctx).saveToSp("平谷区", "7", "4", null, null, "7");
		// Given a link id, kind 2011 uses api_show and ignores distance and sort; kind 35 becomes
		// lid=35 with the saved city id.
		assertEquals(API + "api_show.php?type=list_jd&str=501", new MyUtil(ctx).getPath(2011, "501", "5", "1"));
		assertEquals(API + "api.php?type=list&city=7&lid=35&sortby=2", new MyUtil(ctx).getPath(35, null, "5", "2"));
	}
}
