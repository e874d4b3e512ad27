/*
 * Feeds hand-written JSON to JsonParser's static methods and checks how fields land in Datas and
 * Version objects, which keys are required, and what comes back on bad input.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.domain.Version;
import nxt.guajiayu.utils.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	/**
	 * Lets payloads be written with single quotes by swapping each one for a double quote.
	 */
	private static String j(String s) {
		return s.replace('\'', '"');
	}

	/**
	 * Passes on any Exception and fails when the parse returns normally.
	 */
	private static void throwsOn(Parse p) {
		try {
			p.run();
			fail("no exception");
		} catch (Exception expected) {
		}
	}

	/**
	 * Works like Runnable but may throw, so lambdas can call parsers that declare exceptions.
	 */
	interface Parse {
		void run() throws Exception;
	}

	@Test
	public void meiShiKeepsOptionalFieldsAndCarriesTheCount() throws Exception {
		String list = j("[{'id':'1','name':'挂甲峪山庄','phone':'010-1'},{'id':'2'}]");
		List<Datas> d = JsonParser.jsonMeiShiData(j("{'recount':'5','list_data':") + list + "}");
		assertEquals(2, d.size());
		assertEquals("010-1", d.get(0).getPhone());
		assertNull(d.get(1).getName());
		// The list-level recount reaches the items.
		assertEquals("5", d.get(1).getRecnums());
		// With no recount the items still report 5, the count from the call before.
		d = JsonParser.jsonMeiShiData(j("{'list_data':[{'id':'3'},{'id':'4'}]}"));
		assertEquals("5", d.get(1).getRecnums());
	}

	@Test
	public void commentNewsAndTopParsersNeedTheirKeys() throws Exception {
		List<Datas> c = JsonParser.jsonPingLunData(j("{'recount':'2','list_data':[{'username':'u1','addtime':'t1'},{'content':'好'}]}"));
		assertEquals("t1", c.get(0).getDate());
		assertEquals("2", c.get(1).getRecnums());
		// The comment parser throws when recount is missing.
		throwsOn(() -> JsonParser.jsonPingLunData(j("{'list_data':[{'content':'好'}]}")));

		List<Datas> n = JsonParser.jsonGLData(j("{'recnums':'7','news':[{'title':'a'},{'title':'b'}]}"));
		assertEquals("b", n.get(1).getTitle());
		assertEquals("7", n.get(0).getRecnums());
		// The news parser needs recnums, and recount is not accepted in its place.
		throwsOn(() -> JsonParser.jsonGLData(j("{'recount':'7','news':[]}")));

		String top = "{'title':'t','imgsrc':'i','Srcurl':'s'}";
		assertEquals(2, JsonParser.jsonTopData(j("{'focusimg':[" + top + "," + top + "]}")).size());
		// Every focus image needs a Srcurl, and one missing fails the whole parse.
		throwsOn(() -> JsonParser.jsonTopData(j("{'focusimg':[" + top + ",{'title':'t','imgsrc':'i'}]}")));
	}

	@Test
	public void imsListReadsAlbumsOrPictures() {
		// Mode 0 reads albums: cover_url becomes the image, desc the content and piccount the
		// count.
		List<Datas> a = JsonParser.getImsList(j("{'albums':[{'album_id':'1','cover_url':'c1','desc':'d1','piccount':'3'},{'album_id':'2'}]}"), 0);
		assertEquals("c1", a.get(0).getImage());
		assertEquals("d1", a.get(0).getContent());
		assertEquals("3", a.get(0).getRecnums());
		assertEquals("2", a.get(1).getAlbum_id());
		String pics = j("{'pictures':[{'l_pic_url':'p1','desc':'d1','reviews':'9'},{'l_pic_url':'p2'}]}");
		// Mode 1 reads pictures, with reviews going to praised.
		List<Datas> p = JsonParser.getImsList(pics, 1);
		assertEquals("p2", p.get(1).getImage());
		assertEquals("9", p.get(0).getPraised());
		// Any other mode gives an empty list, while text that is not JSON gives null.
		assertTrue(JsonParser.getImsList(pics, 2).isEmpty());
		assertNull(JsonParser.getImsList("not json", 1));
	}

	@Test
	public void weatherJoinsDateAndWeekAndVersionNeedsBothKeys() {
		String w = j("{'weatherinfo':{'date_y':'2024年5月1日','week':'星期三','date':'5月1日'}}");
		// date_y and week are joined as date_y(week).
		assertEquals("2024年5月1日(星期三)", JsonParser.getTianQi(w).getDate_y());
		Version v = JsonParser.getVersionContent(j("{'versioncode':'4','updatecontent':'修正'}"));
		assertEquals("4", v.getVersioncode());
		// Without updatecontent neither field is set, not even versioncode.
		v = JsonParser.getVersionContent(j("{'versioncode':'4'}"));
		assertNull(v.getVersioncode());
		assertNull(v.getUpdatecontent());
	}
}
