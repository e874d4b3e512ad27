/*
 * Stand-in for xUtils' HttpRequest: only its HttpMethod enum, the request method HttpUtils.send
 * hands to HttpURLConnection.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
