/*
 * Runs the phone-number registration form with phone, password and verification-code fields. The
 * code button sends the URL-encoded phone number in a GET request that asks for an SMS code. It
 * also starts a 90-second TimeCount, which disables the button and shows the remaining seconds;
 * any edit in the code field cancels that timer and re-enables the button. The register button
 * checks that all three fields are non-empty, shows a non-cancelable spinner and sends them in a
 * GET to HttpConnection.NHREGURL. Both request callbacks turn the integer "error" field of the
 * JSON reply into a message and store it in the shared error field.
 */
package nxt.guajiayu.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.gallavik.R;

import nxt.guajiayu.utils.DengLuWork;
import nxt.guajiayu.utils.HttpConnection;

import org.json.JSONObject;

public class NhRegFragment extends Fragment implements View.OnClickListener{

	private EditText phone;
	private EditText pwd;
    private EditText code;  //验证码
	private Button regbtn;
	private String username,password;
	private TelephonyManager tm;
	private String uid;
	private FragmentManager mManager;
	private String register_time;
	private String username_tv,password_tv,coder;  
	private String code_tv;
	private Button codeBtn;  //获取验证码
	private DengLuWork util;
	private ProgressDialog pdlogin;
	/**
	 * Total 90000 ms with a 1000 ms tick, so the button counts down from about 90 seconds in
	 * one-second steps.
	 */
	TimeCount time = new TimeCount(90000, 1000);	//设置时间，获取验证码
	
	public static NhRegFragment newInstance(){
		NhRegFragment fragment = new NhRegFragment();
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		util = new DengLuWork(getActivity());
		RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.nhreg_fragment, null);
		phone = (EditText) ll.findViewById(R.id.et_nhreg_phone);
		pwd = (EditText) ll.findViewById(R.id.et_nhreg_pwd);
		regbtn = (Button) ll.findViewById(R.id.btn_nhreg);
		regbtn.setOnClickListener(this);
		codeBtn = (Button) ll.findViewById(R.id.code_Btn);
		code = (EditText) ll.findViewById(R.id.code);
		codeBtn.setOnClickListener(this);
		// Any change to the code text, even one character, stops the countdown and restores the
		// original button label, so a new code can be requested at once.
		code.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				time.cancel();
				codeBtn.setClickable(true);
				codeBtn.setText("获取验证码");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		return ll;
	}
	/**
	 * Shared by both request callbacks; it holds the last status code the server returned.
	 */
	int error = 0;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.code_Btn : 
			HttpUtils http = new HttpUtils();
			Log.d("TAG","phone :: "+ phone.getText().toString());
			// Uri.encode keeps characters such as spaces or '+' in the phone number intact in the
			// query string. The timer starts right after send, not on the reply, so the button is
			// locked at once; onFailure cancels it.
			http.send(HttpRequest.HttpMethod.GET, "http://www.reg-service.example/plus/api/user.php?c=code&username="+Uri.encode(phone.getText().toString()), new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException exception, String error) {
					// 发送失败时停止计时，按钮可再点
					time.cancel();
					codeBtn.setClickable(true);
					codeBtn.setText("获取验证码");
					Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> result) {
					String str = result.result;
					Log.d("TAG","str :: " + str);
					try {
						JSONObject obj = new JSONObject(str);
						// getInt throws if "error" is missing or not a number; the catch below
						// only prints it, so no message is shown. Codes outside 1 to 5 also show
						// nothing.
						error = obj.getInt("error");
						Log.d("TAG","error :: "+error);
						switch (error) {
						case 1:
							Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
							break;
						case 2:
							Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
							break;
						case 3:
							DengLuWork.showMsg(getActivity(), "用户名已被占用");
							break;
						case 4:
							Toast.makeText(getActivity(), "发送超过五条", Toast.LENGTH_SHORT).show();
							break;
						case 5:
							Toast.makeText(getActivity(), "手机号不正确", Toast.LENGTH_SHORT).show();
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			time.start();
			break;
		case R.id.btn_nhreg:
			register();
			break;
		}
	}


	/**
	 * Reads all three fields before any network work. Any empty field shows the same combined
	 * message and sends nothing.
	 */
	private void register() {
		username_tv = phone.getText().toString();
		password_tv = pwd.getText().toString();
		code_tv = code.getText().toString();
		
		if (username_tv != null && !"".equals(username_tv)) {
			if (password_tv != null && !"".equals(password_tv)) {
				  if (code_tv != null && !"".equals(code_tv)) {
					  // The spinner cannot be dismissed by the user, so it stays up until one of
					  // the callbacks cancels it.
					  pdlogin = new ProgressDialog(getActivity());
						pdlogin.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						pdlogin.setCancelable(false);
						pdlogin.show();
						HttpUtils http = new HttpUtils();
						// Each value is URL-encoded separately and appended with '&' after the
						// base registration address.
						http.send(HttpRequest.HttpMethod.GET, HttpConnection.NHREGURL+"&username="+Uri.encode(username_tv)+"&password="+Uri.encode(password_tv)
								                  +"&code="+Uri.encode(code_tv), new RequestCallBack<String>() {

							
							@Override
							public void onFailure(HttpException exception, String error) {
								pdlogin.cancel();
							}
			
							@Override
							public void onSuccess(ResponseInfo<String> result) {
								String strCode = result.result;
								Log.d("TAG","strCode :: " + strCode);
								try {
									JSONObject obj = new JSONObject(strCode);
									error = obj.getInt("error");
									Log.d("TAG","error :: "+error);
									switch (error) {
									case 1:
										Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
										break;
									case 2:
										Toast.makeText(getActivity(), "填写所有参数", Toast.LENGTH_SHORT).show();
										break;
									case 3:
										DengLuWork.showMsg(getActivity(), "用户名已被占用");
										break;
									case 4:
										Toast.makeText(getActivity(), "验证码错误", Toast.LENGTH_SHORT).show();
										break;
									case 5:
										Toast.makeText(getActivity(), "手机号错误", Toast.LENGTH_SHORT).show();
										break;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Placed after the try/catch, so the spinner closes whether or not
								// the reply parsed.
								pdlogin.cancel();
							}
						});
				  }else {
					    DengLuWork.showMsg(getActivity(), "手机号或密码，验证码不能为空");
				  }
				  
			}else {
				DengLuWork.showMsg(getActivity(), "手机号或密码，验证码不能为空");
			}
		}else {
			DengLuWork.showMsg(getActivity(), "手机号或密码，验证码不能为空");
		}

	}
	

	/* 计时器 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// 参数依次为总时长,和计时的时间间隔
		}
		/**
		 * Re-enables the button with a label that differs from the initial one, signalling that
		 * another code may be requested.
		 */
		@Override
		public void onFinish() {
			// 计时完毕时触发
			codeBtn.setText("重新验证");
			codeBtn.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			codeBtn.setClickable(false);
			// Integer division drops the fraction: 45500 ms remaining shows as "45秒".
			codeBtn.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
