/*
 * Fetches text over HTTP GET. connect is also used by ImageTool and hands back an open connection
 * only for status 200.
 */
package nxt.guajiayu.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import nxt.guajiayu.album.FileUilts;

/**
 * 从网络取 json 文本
 */
public class GetNetworkData {

	/**
	 * GET 请求，返回 UTF-8 文本；失败或非 200 返回 null
	 */
	public static String getSearchJsonString(String url) {
		try {
			HttpURLConnection conn = connect(url);
			return conn == null ? null : new String(FileUilts.readInputStream(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 打开 GET 连接；非 200 时返回 null
	 */
	static HttpURLConnection connect(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// getResponseCode sends the request and waits, so the 10-second timeouts apply here;
		// IOExceptions propagate to the caller.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			return null;
		}
		return conn;
	}
}
