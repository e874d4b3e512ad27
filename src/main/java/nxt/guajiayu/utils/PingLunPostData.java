/*
 * Collects the non-null comment fields into a map keyed by the server's form field names and hands
 * it to a FabuTask to post.
 */
package nxt.guajiayu.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/***
 * 提交评论数据
 * 
 *
 */
public class PingLunPostData {

	/**
	 * A null argument is left out of the map rather than sent empty; str, str_log, str_lat and
	 * pintag go out as sort1 to sort4. Each added field is also logged. The method returns once
	 * the task is started, so the caller receives no result from the post.
	 */
	public static void send(Context context, String uname, String uid,
			String content, String title, String sid, String str,
			String str_log, String str_lat,String pintag) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		if (uname != null) {
			params.put("username", uname);
			LogUtil.toLogi("username==" + uname);
		}
		if (uid != null) {
			params.put("uid", uid);
			LogUtil.toLogi("uid==" + uid);
		}
		if (content != null) {
			params.put("content", content);
			LogUtil.toLogi("content==" + content);
		}
		if (title != null) {
			params.put("title", title);
			LogUtil.toLogi("title==" + title);
		}
		if (sid != null) {
			params.put("sid", sid);
			LogUtil.toLogi("sid==" + sid);
		}
		if (str != null) {
			params.put("sort1", str);
			LogUtil.toLogi("sort1==" + str);
		}
		if (str_log != null) {
			params.put("sort2", str_log);
			LogUtil.toLogi("sort2==" + str_log);
		}
		if (str_lat != null) {
			params.put("sort3", str_lat);
			LogUtil.toLogi("sort3==" + str_lat);
		}
		if (pintag != null) {
			params.put("sort4", pintag);
			LogUtil.toLogi("sort4==" + pintag);
		}

		FabuTask fabuTask=new FabuTask(context);
		fabuTask.execute(params);
	}

}
