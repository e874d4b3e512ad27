/*
 * Stand-in for xUtils' ResponseInfo: the result of a successful request (the body) and its HTTP
 * status code.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

	public final T result;
	public final int statusCode;

	public ResponseInfo(T result, int statusCode) {
		this.result = result;
		this.statusCode = statusCode;
	}
}
