/*
 * Stand-in for xUtils' HttpUtils: send() makes the request with java.net.HttpURLConnection on a
 * background thread (so Java's proxy setting applies) and calls back on the main thread:
 * onSuccess with the body as a UTF-8 String for a status under 300, else onFailure.
 */
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {

	private static final int TIMEOUT = 15 * 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpUtils() {
	}

	/**
	 * In this stub, send returns nothing and starts a new thread for each call. In xUtils, send
	 * returns an HttpHandler, through which the caller can cancel the request.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestCallBack<T> callBack) {
		new Thread() {
			@Override
			public void run() {
				int code = 0;
				String body = null;
				String msg = null;
				HttpException error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method.name());
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					code = conn.getResponseCode();
					if (code < 300) {
						body = read(conn.getInputStream());
					} else {
						msg = conn.getResponseMessage();
						error = new HttpException(code + " " + msg, null);
					}
					conn.disconnect();
				} catch (IOException e) {
					msg = e.getMessage();
					error = new HttpException(e.toString(), e);
				}
				final int statusCode = code;
				final String result = body;
				final String errorMsg = msg;
				final HttpException exception = error;
				handler.post(new Runnable() {
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						if (exception == null) {
							callBack.onSuccess(new ResponseInfo<T>((T) result, statusCode));
						} else {
							callBack.onFailure(exception, errorMsg);
						}
					}
				});
			}
		}.start();
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
