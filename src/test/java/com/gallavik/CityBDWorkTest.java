/*
 * Checks CityBDWork's name-to-id lookups, its letter filter over the city list and its child
 * lookup by parent id, against the databases put in place in setUp.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import nxt.guajiayu.db.DBManager;
import nxt.guajiayu.db.DBManagerCity;
import nxt.guajiayu.utils.CityBDWork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city database lookups the city job rests on (res/raw shengname, cityname). */
@RunWith(RobolectricTestRunner.class)
public class CityBDWorkTest {
	private CityBDWork bd;

	@Before
	public void setUp() {
		// A location and both city databases are set up before CityBDWork is made, with each
		// manager opening and closing its database once.
		Phone.install(117.12, 40.14, "平谷区");
		Context ctx = RuntimeEnvironment.getApplication();
		DBManager sheng = new DBManager(ctx);
		sheng.openDateBase();
		sheng.closeDatabase();
		DBManagerCity city = new DBManagerCity(ctx);
		city.openDateBase();
		city.closeDatabase();
		bd = new CityBDWork();
	}

	@Test
	public void idsByNameFallBackToTwoAndFourAndSkipEntryZero() {
		// Known names give their own id and parent id, while unknown ones fall back to 2 and 4.
		assertEquals("7/4", bd.getid("平谷区") + "/" + bd.getPid("平谷区"));
		assertEquals("12/6", bd.getid("唐山") + "/" + bd.getPid("唐山"));
		assertEquals("2/4", bd.getid("上海") + "/" + bd.getPid("上海"));
		// 第 0 条（热门城市 Aid 1, Pid 0）不参与比较
		assertEquals("2/4", bd.getid("热门城市") + "/" + bd.getPid("热门城市"));
	}

	@Test
	public void letterFilterMatchesFirstOrFirstAndSecondInEitherCase() {
		ArrayList<CityModel> all = bd.getCityNames();
		// Case is ignored. One letter matches the first initial and two letters match the first
		// two, so "ts" keeps 唐山 but not 天津.
		assertEquals(Arrays.asList("天津", "唐山"), names(bd.getcitylist(all, "T")));
		assertEquals(Arrays.asList("天津", "唐山"), names(bd.getcitylist(all, "t")));
		assertEquals(Arrays.asList("唐山"), names(bd.getcitylist(all, "ts")));
		assertEquals("12", bd.getcitylist(all, "TS").get(0).getCid());
		// Neither S nor # is the first initial of any listed city.
		assertEquals(0, bd.getcitylist(all, "S").size());
		assertEquals(0, bd.getcitylist(all, "#").size());
	}

	@Test
	public void childNamesAreThoseOfTheParentId() {
		HashMap<String, List<String>> towns = bd.getChildNames("7");
		assertEquals(Arrays.asList("大华山镇", "金海湖镇", "刘家店镇", "镇罗营镇"), towns.get("city"));
		assertEquals(Arrays.asList("701", "702", "703", "704"), towns.get("cid"));
		assertEquals(6, bd.getChildNames("2").get("city").size());
		// An unknown parent still gives a map whose lists are empty.
		assertEquals(0, bd.getChildNames("99").get("cid").size());
	}

	/**
	 * Reduces models to their names so that whole lists can be compared in order.
	 */
	private static List<String> names(List<CityModel> cities) {
		List<String> out = new ArrayList<String>();
		for (CityModel c : cities) {
			out.add(c.getCityName());
		}
		return out;
	}
}
