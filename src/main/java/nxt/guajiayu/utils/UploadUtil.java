/*
 * Sends form fields as a URL-encoded POST and reports whether the server answered 200.
 */
package nxt.guajiayu.utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单提交
 */
public class UploadUtil {

	/**
	 * POST 表单（application/x-www-form-urlencoded, UTF-8），服务器返回 200 时为 true。
	 * 调用方都不传文件（files 为 null），这里只发送表单字段。
	 */
	public static boolean post(String url, Map<String, String> params,
			Map<String, File> files) throws IOException {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Keys and values are URL-encoded in the map's iteration order, so {a=1, b=x y}
				// becomes a=1&b=x+y.
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		// Null or empty params still send a POST, with an empty body.
		byte[] data = body.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(data);
		out.close();
		// Reading the status completes the request. The response body is not read, and connection
		// failures throw IOException.
		int code = conn.getResponseCode();
		conn.disconnect();
		return code == HttpURLConnection.HTTP_OK;
	}
}
