/*
 * Stand-in for xUtils' HttpException: a failed request (no connection, or an HTTP status of 300
 * or more), handed to RequestCallBack.onFailure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
