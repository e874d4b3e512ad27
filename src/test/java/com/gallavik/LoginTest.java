/*
 * Drives login and logout through the more tab against the served users, and also posts a login
 * form directly. login opens DengLuActivity from the more tab's login row, fills both fields and
 * presses 登录. It keeps the controller and MainActivity in fields so a test can pause and resume
 * the main screen afterwards. Success is read from the micx_dl preferences and failure from
 * toasts.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import nxt.guajiayu.utils.HttpConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule public final Phone.App app = new Phone.App("{" + Phone.VERSION + ", " + Phone.WEATHER + ","
			+ "'users': [{'uid': '1', 'username': '13800000001', 'password': '123456', 'register_time': '2024-03-01 10:00:00'},"
			+ "{'uid': '2', 'username': '13800000002', 'password': 'abc', 'register_time': '2024-03-02 10:00:00'},"
			+ "{'uid': '3', 'username': '13800000003', 'password': 'a&b=c 甲+', 'register_time': '2024-03-03 10:00:00'}]}");
	private ActivityController<MainActivity> c;
	private MainActivity main;

	private static SharedPreferences user() {
		return Phone.prefs("micx_dl");
	}

	private DengLuActivity login(String name, String pwd) {
		c = Phone.start();
		main = Phone.more(c.get());
		main.findViewById(R.id.more_denglu).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		DengLuActivity dl = Robolectric.buildActivity(DengLuActivity.class, next).setup().get();
		((EditText) dl.findViewById(R.id.denglu_username)).setText(name);
		((EditText) dl.findViewById(R.id.denglu_password)).setText(pwd);
		Phone.press(dl, "登录");
		return dl;
	}

	@Test
	public void logsInShowsTheUserAndLogsOut() {
		DengLuActivity dl = login("13800000002", "abc");
		assertTrue(Phone.until(dl::isFinishing, 5000));
		assertEquals("2", user().getString("uid", ""));
		assertEquals("13800000002", user().getString("username", ""));

		// The user labels are checked only after a pause and resume, the point at which the main
		// screen is expected to show the saved user.
		c.pause().resume();
		TextView yonghu = (TextView) main.findViewById(R.id.textview_yonghu);
		TextView denglu = (TextView) main.findViewById(R.id.textview_denglu);
		assertEquals("13800000002", yonghu.getText().toString());
		assertEquals("注销", denglu.getText().toString());
		main.findViewById(R.id.more_denglu).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定注销当前用户？", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the confirm click posted before the labels and preferences are checked.
		ShadowLooper.idleMainLooper();
		assertEquals("登录", denglu.getText().toString());
		assertEquals("", yonghu.getText().toString());
		assertFalse(user().contains("uid"));
	}

	@Test
	public void aPostedFormKeepsTheSignsInItsValues() throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("username", "13800000003");
		form.put("password", "a&b=c 甲+");
		// The third user's password holds &, =, a space, + and a CJK character, each of which
		// changes meaning in a form body unless encoded; the reply is expected to contain
		// "error":1 for these exact stored credentials.
		assertTrue(HttpConnection.httpConnString(HttpConnection.LOGINURL, "POST", form).contains("\"error\":1"));
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldSavesNothing() {
		DengLuActivity dl = login("13800000001", "654321");
		// A wrong password is only known once the server answers, so the toast is awaited; the
		// screen stays open and no uid is saved.
		assertTrue(Phone.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(dl.isFinishing());
		assertFalse(user().contains("uid"));
		((EditText) dl.findViewById(R.id.denglu_password)).setText("");
		Phone.press(dl, "登录");
		// No wait here: the empty-field toast is expected straight from the click, before any
		// request.
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
	}
}
