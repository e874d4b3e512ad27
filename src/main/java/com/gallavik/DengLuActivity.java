/*
 * Login screen. onDengLuClick rejects an empty username or password, then appends both,
 * URL-encoded, to HttpConnection.LOGINURL and runs LoginTask. LoginTask does the GET on a
 * background thread and handles the reply on the UI thread. On code 1 it stores the account
 * through DengLuWork and closes. Any other outcome shows a toast chosen by the code.
 */
package com.gallavik;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import nxt.guajiayu.utils.DengLuWork;
import nxt.guajiayu.utils.HttpConnection;

import org.json.JSONObject;

/**
 * 登录。服务器返回 {"error":1,"uid":"..","username":"..","register_time":".."}：
 * error 1 成功，2 密码错误，3 用户不存在
 */
public class DengLuActivity extends Activity {

	private EditText username, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_denglu);
		username = (EditText) findViewById(R.id.denglu_username);
		password = (EditText) findViewById(R.id.denglu_password);
	}

	public void onDengLuClick(View v) {
		String u = username.getText().toString();
		String p = password.getText().toString();
		if ("".equals(u) || "".equals(p)) {
			DengLuWork.showMsg(this, "用户名或密码不能为空");
		} else {
			// Uri.encode escapes characters such as & and =, so a typed value cannot add or split
			// query parameters.
			new LoginTask().execute(HttpConnection.LOGINURL + "&username=" + Uri.encode(u)
					+ "&password=" + Uri.encode(p));
		}
	}

	public void onRegisterClick(View v) {
		startActivity(new Intent(this, RegisterActivity.class));
	}

	public void onActionsButtonClick(View v) {
		finish();
	}

	class LoginTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				// An IOException is turned into a null result, which onPostExecute reports as the
				// network-failure message.
				return HttpConnection.httpConnString(params[0], "GET", null);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Starts at 0 so that any parse failure, including new JSONObject(null) for a failed
			// request, reaches the default case.
			int error = 0;
			try {
				JSONObject obj = new JSONObject(result);
				error = obj.getInt("error");
				if (error == 1) {
					// register_time is optional and saved as null when absent. username and uid
					// are required: if either is missing, the exception leaves error at 1, which
					// also lands on the default message.
					new DengLuWork(DengLuActivity.this).saveToSp(obj.getString("username"),
							obj.optString("register_time", null), obj.getString("uid"));
					Toast.makeText(DengLuActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					finish();
					// Returning here skips the switch, so a successful login shows no failure
					// toast.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (error) {
			case 2:
				Toast.makeText(DengLuActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(DengLuActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(DengLuActivity.this, "登录失败，请检查您的网络是否连接", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
