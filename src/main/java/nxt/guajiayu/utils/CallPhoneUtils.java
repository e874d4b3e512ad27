package nxt.guajiayu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话弹出窗类
 */
public class CallPhoneUtils {

	/**
	 * Builds a confirm-call dialog but does not show it; the caller must call show(). The positive
	 * button starts ACTION_CALL with url, which must be a URI the dialer accepts, and needs the
	 * CALL_PHONE permission.
	 */
	public static AlertDialog.Builder callphone(final Context context,
			final String url) {
		return new AlertDialog.Builder(context)
				.setTitle("\u62e8\u6253\u7535\u8bdd").setMessage("\u662f\u5426\u62e8\u6253\u7535\u8bdd")
				.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						Intent myIntentDial = new Intent(Intent.ACTION_CALL, Uri.parse(url));
						context.startActivity(myIntentDial);
					}
				}).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
					}
				});
	}

}
