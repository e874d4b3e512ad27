/*
 * Posts a form map to a comment endpoint off the main thread and reports the outcome in a Toast.
 * The constructor shows a cancelable progress dialog at once, so it must be built on the UI
 * thread. doInBackground turns the upload into the code "two" on success or "three" on failure,
 * and onPostExecute picks the message from that code and dismisses the dialog.
 */
package nxt.guajiayu.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.util.Map;

class FabuTask extends AsyncTask<Map<String, String>, Void, String> {

	private String path;

	ProgressDialog dialog;
	Context context;

	public FabuTask(Context context) {
		dialog = ProgressDialog.show(context, null, "正在加载数据，请稍候...", true, true);
		this.context = context;
	}

	protected String doInBackground(Map<String, String>... params) {

		path = "http://test.portal.example/plus/api/user.php?c=comment";
		String result = null;

		try {
			// Only the first map passed to execute is sent.
			boolean isPost = UploadUtil.post(path, params[0], null);

			if (isPost) {
				result = "two";
			} else {
				result = "three";
			}

		} catch (IOException e) {
			e.printStackTrace();
			result = "three";
		}

		return result;
	}

	protected void onPostExecute(String result) {
		// Any code other than "two" or "one" ends in the failure message; every branch dismisses
		// the dialog.
		if (result.equals("two")) {
			Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		} else if (result.equals("one")) {
			Toast.makeText(context, "发送数据不能为空", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		} else {
			Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		}
	}
}
