/*
 * Screen for posting a comment on the item named by the itemname and itemid extras. onSendClick
 * requires a stored uid from DengLuWork and non-blank text. If there is no uid, it offers to open
 * DengLuActivity instead. Otherwise it passes username, uid, text, item and the current Location
 * coordinates to PingLunPostData.send.
 */
package nxt.guajiayu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavik.DengLuActivity;
import com.gallavik.R;

import nxt.guajiayu.utils.DengLuWork;
import nxt.guajiayu.utils.Location;
import nxt.guajiayu.utils.PingLunPostData;

/**
 * 写评论：extras itemname, itemid；须先登录
 */
public class PingJiaActivity extends Activity {

	private String itemname, itemid;
	private EditText content;
	private DengLuWork dengLuWork;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pingjia);
		Intent intent = getIntent();
		itemname = intent.getStringExtra("itemname");
		itemid = intent.getStringExtra("itemid");
		((TextView) findViewById(R.id.pingjia_title)).setText(itemname);
		content = (EditText) findViewById(R.id.pingjia_content);
		dengLuWork = new DengLuWork(this);
	}

	public void onSendClick(View v) {
		String uid = dengLuWork.getFromSp("uid", "");
		// An empty uid is treated as not logged in. The dialog only opens the login screen, and
		// this screen stays open, so the user taps send again after logging in.
		if ("".equals(uid)) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("请先登录再发表评论")
					.setPositiveButton("登录", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							startActivity(new Intent(PingJiaActivity.this, DengLuActivity.class));
						}
					}).setNegativeButton("取消", null).show();
			return;
		}
		// Trimmed, so text of only spaces counts as empty.
		String text = content.getText().toString().trim();
		if ("".equals(text)) {
			Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Location.str_log and Location.str_lat are read at send time, so they hold whatever
			// the last location update stored. An exception from send is only printed, and the
			// screen stays as it is.
			PingLunPostData.send(this, dengLuWork.getFromSp("username", ""), uid, text,
					itemname, itemid, null, Location.str_log, Location.str_lat, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onActionsButtonClick(View v) {
		finish();
	}
}
