/*
 * Exercises the registration screen as the login screen opens it: each test reaches
 * RegisterActivity through the 注册新用户 button, fills its fields by view id and checks the toasts it
 * raises. One test covers the code request, the button's countdown and a registration that
 * succeeds only once for a number; the other covers empty fields and a code that does not match.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * The number the tests register is not among these two users, so its first registration can
	 * succeed.
	 */
	@Rule public final Phone.App app = new Phone.App("{'users': ["
			+ "{'uid': '1', 'username': '13800000001', 'password': '123456', 'register_time': '2024-03-01 10:00:00'},"
			+ "{'uid': '2', 'username': '13800000002', 'password': 'abc', 'register_time': '2024-03-02 10:00:00'}]}");
	private RegisterActivity reg;

	@Before
	public void setUp() {
		DengLuActivity login = Robolectric.buildActivity(DengLuActivity.class).setup().get();
		Phone.press(login, "注册新用户");
		Intent next = shadowOf(login).getNextStartedActivity();
		// Building the activity from the intent the login screen started keeps any extras that
		// screen put on it.
		reg = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
	}

	private void type(int id, String text) {
		((EditText) reg.findViewById(id)).setText(text);
	}

	private static boolean toast(String text) {
		// Toasts that follow a server answer may come later, so Phone.until waits up to 5000 ms
		// for this text instead of reading the latest toast once.
		return Phone.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	@Test
	public void asksForACodeCountsDownAndRegistersOnce() {
		Button codeBtn = (Button) reg.findViewById(R.id.code_Btn);
		type(R.id.et_nhreg_phone, "13900000003");
		codeBtn.performClick();
		assertTrue(toast("发送成功"));
		// One second after sending, the label reads 89秒; another 89 seconds, 90 in all, bring it
		// back to 重新验证.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("89秒", codeBtn.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
		assertEquals("重新验证", codeBtn.getText().toString());

		// The code is taken from the app server for this very number, so the check on the code
		// passes.
		type(R.id.code, app.server.codeFor("13900000003"));
		type(R.id.et_nhreg_pwd, "pw3");
		reg.findViewById(R.id.btn_nhreg).performClick();
		assertTrue(toast("注册成功"));
		// A second press with the same number must be refused, which shows the first registration
		// was stored.
		reg.findViewById(R.id.btn_nhreg).performClick();
		assertTrue(toast("用户名已被占用"));
	}

	@Test
	public void refusesEmptyFieldsAndAWrongCode() {
		reg.findViewById(R.id.btn_nhreg).performClick();
		// The empty-field toast is read directly, without waiting, so it must be raised within the
		// click itself.
		assertEquals("手机号或密码，验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(R.id.et_nhreg_phone, "13900000004");
		type(R.id.et_nhreg_pwd, "pw4");
		type(R.id.code, "000000");
		reg.findViewById(R.id.btn_nhreg).performClick();
		assertTrue(toast("验证码错误"));
	}
}
