/*
 * Turns JSON response text into the app's domain objects: a Version, a TianQiInfo, or a list of
 * Datas with one Datas for each element of a named array. Each list parser reads the array and
 * copies a key into its setter only when the key is present. It also stamps a list-wide value,
 * such as a record count, onto every item. The parsers that declare exceptions pass JSONException
 * to the caller, while getVersionContent, getTianQi and getImsList catch it themselves.
 * jsonMeiShiData keeps its record count in the static recnums field between calls, so a response
 * without recount reuses the count from an earlier call.
 */
package nxt.guajiayu.utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.domain.TianQiInfo;
import nxt.guajiayu.domain.Version;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe json解析
 * 
 *
 */
public class JsonParser {
	
	private static List<Datas> mmdatas;
	/**
	 * Written only by jsonMeiShiData, and only when a response contains recount. Otherwise the
	 * value left by the previous call, or null before any call, is copied into each item.
	 * jsonPingLunData and jsonGLData declare locals with the same name, so they neither read nor
	 * change it.
	 */
	private static String recnums;
	
	/**
	 * =========================================================================
	 * 版本检测 code
	 */
	public static Version getVersionContent(String versionString) {
		// Both keys are read before either setter runs. If either key is missing, or the text is
		// not a JSON object, the exception is printed and an empty Version is returned, never a
		// half-filled one.
		Version vs = new Version();
		try {
			JSONObject job = new JSONObject(versionString);
			String versioncode = job.getString("versioncode");
			String updatecontent = job.getString("updatecontent");

			vs.setVersioncode(versioncode);
			vs.setUpdatecontent(updatecontent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return vs;
	}

	/**
	 * =========================================================================
	 * 我的消息 code
	 */
	public static List<Datas> getMyData(String jsonString) throws Exception {
		List<Datas> datas = new ArrayList<Datas>();
		// only validates the input; nothing is parsed yet
		new JSONObject(jsonString);

		return datas;
	}
	
	/**
	 * =========================================================================
	 * 评论 code
	 */
	public static List<Datas> jsonPingLunData(String jsonString) throws Exception {
		List<Datas> datas = new ArrayList<Datas>();
		// Unlike jsonMeiShiData, this method requires recount: getString throws JSONException when
		// it is absent. list_data is fetched as text and parsed again, which works whether the
		// server sends a nested array or a string holding one.
		JSONObject jObject = new JSONObject(jsonString);
		// This local hides the static recnums field, so comment parsing never changes the count
		// that jsonMeiShiData keeps.
		String recnums = jObject.getString("recount");
		String list_data = jObject.getString("list_data");
		JSONArray json_list = new JSONArray(list_data);
		for (int i = 0; i < json_list.length(); i++) {
			Datas data = new Datas();
			// Each element must be a JSON object. Any other value makes this cast throw
			// ClassCastException, which is not a JSONException.
			JSONObject job = (JSONObject) json_list.get(i);
			
			// An absent key leaves that Datas field at its default. getString turns numbers and
			// booleans into text, so a star value of 4 is stored as "4".
			if (job.has("username")) {
				String username = job.getString("username");
				data.setUsername(username);
			}
			if (job.has("userid")) {
				String userid = job.getString("userid");
				data.setUserid(userid);
			}
			if (job.has("itemname")) {
				String itemname = job.getString("itemname");
				data.setItemname(itemname);
			}
			if (job.has("content")) {
				String content = job.getString("content");
				data.setContent(content);
			}
			if (job.has("itemid")) {
				String itemid = job.getString("itemid");
				data.setItemid(itemid);
			}
			if (job.has("praised")) {
				String praised = job.getString("praised");
				data.setPraised(praised);
			}
			if (job.has("commentid")) {
				String commentid = job.getString("commentid");
				data.setCommentid(commentid);
			}
			if (job.has("star")) {
				String star = job.getString("star");
				data.setStar(star);
			}
			// The server's addtime is stored through setDate.
			if (job.has("addtime")) {
				String date = job.getString("addtime");
				data.setDate(date);
			}
			// Every item carries the same total, so a caller can read the overall count from any
			// element, for example the first.
			data.setRecnums(recnums);
			datas.add(data);
		}

		return datas;
	}
	
	/**
	 * =========================================================================
	 * 美食 code
	 */
	public static List<Datas> jsonMeiShiData(String jsonString) throws JSONException {
		// The raw response is logged twice: at error level under MLCX_STR and at debug level under
		// TAG.
		LogUtil.toLogstr(jsonString);
		Log.d("TAG", "jsonString :: "+ jsonString);
		List<Datas> datas = new ArrayList<Datas>();
		JSONObject jObject = new JSONObject(jsonString);
		// Here recount is optional. When it is missing, the static field keeps its earlier value
		// and that value is stamped on every item below.
		if (jObject.has("recount")) {
			recnums = jObject.getString("recount");
		}
		String list_data = jObject.getString("list_data");
		JSONArray json_list = new JSONArray(list_data);
		for (int i = 0; i < json_list.length(); i++) {
			Datas data = new Datas();
			JSONObject job = (JSONObject) json_list.get(i);
			if (job.has("image")) {
				String image = job.getString("image");
				data.setImage(image);
			}
			if (job.has("Srcurl")) {
				String srcurl = job.getString("Srcurl");
				data.setSrcurl(srcurl);
			}
			if (job.has("name")) {
				String name = job.getString("name");
				data.setName(name);
			}
			if (job.has("id")) {
				String id = job.getString("id");
				data.setId(id);
			}
			if (job.has("kind")) {
				String kind = job.getString("kind");
				data.setKind(kind);
			}
			if (job.has("star")) {
				String star = job.getString("star");
				data.setStar(star);
			}
			if (job.has("comment")) {
				String comment = job.getString("comment");
				data.setComment(comment);
			}
			if (job.has("visited")) {
				String visited = job.getString("visited");
				data.setVisited(visited);
			}
			if (job.has("praised")) {
				String praised = job.getString("praised");
				data.setPraised(praised);
			}
			if (job.has("price")) {
				String price = job.getString("price");
				data.setPrice(price);
			}
			if (job.has("lat")) {
				String lat = job.getString("lat");
				data.setLat(lat);
			}
			if (job.has("lon")) {
				String lon = job.getString("lon");
				data.setLon(lon);
			}
			if (job.has("linksid")) {
				String linksid = job.getString("linksid");
				data.setLinksid(linksid);
			}
			if (job.has("sid")) {
				String sid = job.getString("sid");
				data.setSid(sid);
			}
			if (job.has("des")) {
				String des = job.getString("des");
				data.setDes(des);
			}
			if (job.has("starttime")) {
				String starttime = job.getString("starttime");
				data.setStarttime(starttime);
			}
			if (job.has("endtime")) {
				String endtime = job.getString("endtime");
				data.setEndtime(endtime);
			}
			if (job.has("address")) {
				String address = job.getString("address");
				data.setAddress(address);
			}
			if (job.has("phone")) {
				String phone = job.getString("phone");
				data.setPhone(phone);
			}
			if (job.has("mob")) {
				String mob = job.getString("mob");
				data.setMob(mob);
			}
			if (job.has("city")) {
				String city = job.getString("city");
				data.setCity(city);
			}
			data.setRecnums(recnums);
			// Every item also references the whole list_data text, not only its own element.
			data.setList_data(list_data);
			datas.add(data);
		}
		return datas;

	}

	/**
	 * =========================================================================
	 * 首页top_image code
	 * @throws JSONException 
	 */
	public static List<Datas> jsonTopData(String jsonString) throws JSONException {
		List<Datas> datas = new ArrayList<Datas>();
		JSONObject jObject = new JSONObject(jsonString);
		// Unlike the other list parsers, this one requires title, imgsrc and Srcurl on every
		// element. One element missing any of them aborts the whole parse with JSONException.
		String focusimg = jObject.getString("focusimg");
		JSONArray json_maintop = new JSONArray(focusimg);
		for (int i = 0; i < json_maintop.length(); i++) {
			Datas data = new Datas();
			JSONObject job = (JSONObject) json_maintop.get(i);
			String title_top = job.getString("title");
			String imgsrc_top = job.getString("imgsrc");
			String srcurl_top = job.getString("Srcurl");
			data.setTitle_top(title_top);
			data.setImgsrc_top(imgsrc_top);
			data.setSrcurl_top(srcurl_top);
			datas.add(data);
		}
		return datas;

	}
	
	/**
	 * =========================================================================
	 * guanli code
	 */
	public static List<Datas> jsonGLData(String jsonString) throws JSONException {
		List<Datas> datas = new ArrayList<Datas>();
		JSONObject jObject = new JSONObject(jsonString);
		// This response names its count recnums and its array news, not recount and list_data, and
		// both keys are required.
		String recnums = jObject.getString("recnums");
		String news = jObject.getString("news");
		JSONArray json_news = new JSONArray(news);
		for (int i = 0; i < json_news.length(); i++) {
			Datas data = new Datas();
			JSONObject job = (JSONObject) json_news.get(i);
			if (job.has("title")) {
				String title = job.getString("title");
				data.setTitle(title);
			}
			if (job.has("imgsrc")) {
				String imgsrc = job.getString("imgsrc");
				data.setImgsrc(imgsrc);
			}
			if (job.has("Srcurl")) {
				String srcurl = job.getString("Srcurl");
				data.setSrcurl(srcurl);
			}
			if (job.has("digest")) {
				String digest = job.getString("digest");
				data.setDigest(digest);
			}
			if (job.has("vid")) {
				String vid = job.getString("vid");
				data.setVid(vid);
			}
			if (job.has("kind")) {
				String kind = job.getString("kind");
				data.setKind(kind);
			}
			data.setRecnums(recnums);
			datas.add(data);
		}

		return datas;

	}
	
	/**
	 * =========================================================================
	 * 天气
	 */
	public static TianQiInfo getTianQi(String result){
		TianQiInfo info = new TianQiInfo();
		try {
			// Fields are filled one at a time. A missing key stops the work at that point, and the
			// returned info keeps whatever was set before it. Text that is not valid JSON yields
			// an untouched TianQiInfo.
			JSONObject json = new JSONObject(result);
			JSONObject json_turning = json.getJSONObject("weatherinfo");
			// date_y and week are joined as date_y(week): values "A" and "B" give "A(B)".
			info.setDate_y(json_turning.getString("date_y") + "(" + json_turning.getString("week") + ")");
			info.setDate(json_turning.getString("date"));
			info.setTemp1(json_turning.getString("temp1"));
			info.setWeather1(json_turning.getString("weather1"));
			info.setImg_title1(json_turning.getString("img_title1"));
			info.setWind1(json_turning.getString("wind1"));
			info.setIndex_d(json_turning.getString("index_d"));

			info.setWeather2(json_turning.getString("weather2"));
			info.setImg_title2(json_turning.getString("img_title2"));
			info.setTemp2(json_turning.getString("temp2"));
			info.setWind2(json_turning.getString("wind2"));

			info.setWeather3(json_turning.getString("weather3"));
			info.setImg_title3(json_turning.getString("img_title3"));
			info.setTemp3(json_turning.getString("temp3"));
			info.setWind3(json_turning.getString("wind3"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;

	}
	
	/**
	 * =========================================================================
	 * 图片 code
	 */
	public static List<Datas> getImsList(String result, int mode){
		List<Datas> datas = new ArrayList<Datas>();
		// Mode 0 reads album summaries from albums, and mode 1 reads pictures from pictures. Any
		// other mode returns an empty list. A JSONException in either mode returns null, so
		// callers must handle both an empty list and null.
		switch (mode) {
			case 0:
				try {
					JSONObject job = new JSONObject(result);
					String pics = job.getString("albums");
					JSONArray jay = new JSONArray(pics);
					for (int i = 0; i < jay.length(); i++) {
						JSONObject jo = (JSONObject) jay.get(i);
						Datas data = new Datas();
						
						// Album keys are mapped onto general Datas fields: cover_url to image,
						// desc to content, piccount to recnums, views to know_count, points to
						// comment, and timestamp to date.
						if (jo.has("cover_url")) {
							String cover_url = jo.getString("cover_url");
							data.setImage(cover_url);
						}
						if (jo.has("title")) {
							String title = jo.getString("title");
							data.setTitle(title);
						}
						if (jo.has("desc")) {
							String desc = jo.getString("desc");
							data.setContent(desc);
						}
						if (jo.has("width")) {
							String width = jo.getString("width");
							data.setWidth(width);
						}
						if (jo.has("height")) {
							String height = jo.getString("height");
							data.setHeight(height);
						}
						if (jo.has("piccount")) {
							String piccount = jo.getString("piccount");
							data.setRecnums(piccount);
						}
						if (jo.has("views")) {
							String views = jo.getString("views");
							data.setKnow_count(views);
						}
						if (jo.has("points")) {
							String points = jo.getString("points");
							data.setComment(points);
						}
						if (jo.has("timestamp")) {
							String timestamp = jo.getString("timestamp");
							data.setDate(timestamp);
						}
						if (jo.has("reviews")) {
							String reviews = jo.getString("reviews");
							data.setReviews(reviews);
						}
						if (jo.has("album_id")) {
							String album_id = jo.getString("album_id");
							data.setAlbum_id(album_id);
						}
						datas.add(data);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Items parsed before the failure are dropped along with the list.
					datas = null;
				}
				break;
				
			case 1:
				
				try {
					JSONObject job = new JSONObject(result);
					String pics = job.getString("pictures");
					JSONArray jay = new JSONArray(pics);
					for (int i = 0; i < jay.length(); i++) {
						JSONObject jo = (JSONObject) jay.get(i);
						Datas data = new Datas();
						
						// The large picture URL and l_width/l_height fill image, width and height,
						// the same fields that mode 0 fills from cover_url, width and height.
						if (jo.has("l_pic_url")) {
							String l_pic_url = jo.getString("l_pic_url");
							data.setImage(l_pic_url);
						}
						if (jo.has("m_pic_url")) {
							String m_pic_url = jo.getString("m_pic_url");
							data.setM_pic_url(m_pic_url);
						}
						if (jo.has("s_pic_url")) {
							String s_pic_url = jo.getString("s_pic_url");
							data.setS_pic_url(s_pic_url);
						}
						if (jo.has("title")) {
							String title = jo.getString("title");
							data.setTitle(title);
						}
						if (jo.has("desc")) {
							String desc = jo.getString("desc");
							data.setContent(desc);
						}
						if (jo.has("s_width")) {
							String s_width = jo.getString("s_width");
							data.setS_width(s_width);
						}
						if (jo.has("s_height")) {
							String s_height = jo.getString("s_height");
							data.setS_height(s_height);
						}
						if (jo.has("m_width")) {
							String m_width = jo.getString("m_width");
							data.setM_width(m_width);
						}
						if (jo.has("m_height")) {
							String m_height = jo.getString("m_height");
							data.setM_height(m_height);
						}
						
						if (jo.has("l_width")) {
							String l_width = jo.getString("l_width");
							data.setWidth(l_width);
						}
						if (jo.has("l_height")) {
							String l_height = jo.getString("l_height");
							data.setHeight(l_height);
						}
						if (jo.has("size")) {
							String size = jo.getString("size");
							data.setSize(size);
						}
						if (jo.has("views")) {
							String views = jo.getString("views");
							data.setKnow_count(views);
						}
						if (jo.has("points")) {
							String points = jo.getString("points");
							data.setComment(points);
						}
						if (jo.has("timestamp")) {
							String timestamp = jo.getString("timestamp");
							data.setDate(timestamp);
						}
						if (jo.has("reviews")) {
							String reviews = jo.getString("reviews");
							// In this mode reviews is stored in praised, whereas mode 0 stores it
							// in reviews.
							data.setPraised(reviews);
						}
						if (jo.has("picid")) {
							String picid = jo.getString("picid");
							data.setPicid(picid);
						}
						if (jo.has("album_id")) {
							String album_id = jo.getString("album_id");
							data.setAlbum_id(album_id);
						}
						datas.add(data);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					datas = null;
				}
			break;
				
		default:
			break;
		}
		return datas;

	}
	
	public static List<Datas> getTopData(Context context) throws Exception {
		return mmdatas;
	}
	
	
	
}
