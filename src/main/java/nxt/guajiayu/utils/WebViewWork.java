/*
 * Turns links found in web pages into app actions. Phone numbers go to CallPhoneUtils, and typed
 * links open the matching screen with the link's parameter passed as an extra. Unknown types and
 * links without a parameter do nothing.
 */
package nxt.guajiayu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.gallavik.DengLuActivity;
import com.gallavik.FuJinActivity;
import com.gallavik.RegisterActivity;
import com.gallavik.ShakeActivity;
import com.gallavik.XzaijiaoquActivity;

import nxt.guajiayu.AlbumActivity;
import nxt.guajiayu.MyWebActivity;
import nxt.guajiayu.PingJiaListActivity;
import nxt.guajiayu.data.Constans;

/**
 * 网页中的链接处理：电话和应用自己的链接（如 shake://id）
 */
public class WebViewWork {

	public static AlertDialog.Builder callphone(Context context, String number) {
		return CallPhoneUtils.callphone(context, "tel:" + number);
	}

	/**
	 * strs 为 url.split("://")：strs[0] 是 Constans 中的链接类型，strs[1] 是参数
	 */
	public static void jumpUI(Context context, String[] strs) {
		// A link with no "://" splits into one element and is ignored here.
		if (strs.length < 2) {
			return;
		}
		String key = strs[0];
		String value = strs[1];
		Intent intent = null;
		if (Constans.SHAKE.equals(key) || Constans.SHAKE_TEA.equals(key)) {
			intent = new Intent(context, ShakeActivity.class);
			intent.putExtra("id", value);
			// Both shake link types open the same screen; namestr tells them apart, with "cjh" for
			// SHAKE and "pcj" for SHAKE_TEA.
			intent.putExtra("namestr", Constans.SHAKE.equals(key) ? "cjh" : "pcj");
		} else if (Constans.DITU_ID.equals(key)) {
			intent = new Intent(context, FuJinActivity.class);
			intent.putExtra("tomap", "POINT");
			intent.putExtra("point", value);
		} else if (Constans.PL_jD_id.equals(key)) {
			intent = new Intent(context, PingJiaListActivity.class);
			intent.putExtra("itemid", value);
		} else if (Constans.XIANGCE_ID.equals(key)) {
			// The album link's parameter is not used.
			intent = new Intent(context, AlbumActivity.class);
		} else if (Constans.WENZHANG_ID.equals(key)
				|| Constans.JINDDIAN_ID.equals(key)) {
			intent = new Intent(context, MyWebActivity.class);
			// Both link types open the web page at DETIAL_URL with the parameter appended.
			intent.putExtra("srcurl", Constans.DETIAL_URL + value);
		} else if (Constans.MEISHI_ID.equals(key)) {
			intent = new Intent(context, XzaijiaoquActivity.class);
			// Opens a fixed list with MLCX_MS_ID; the link's parameter is not used.
			intent.putExtra("id", Constans.MLCX_MS_ID);
			intent.putExtra("title", "美食");
		} else if (Constans.KH_LOGIN.equals(key)) {
			intent = new Intent(context, DengLuActivity.class);
		} else if (Constans.KH_REGISTER.equals(key)) {
			intent = new Intent(context, RegisterActivity.class);
		}
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
