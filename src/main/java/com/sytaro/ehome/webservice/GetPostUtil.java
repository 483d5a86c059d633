/*
 * Sends GET and POST requests through one shared AsyncHttpClient and reports each result to a
 * MyHttpResponse callback. Both paths wrap the callback in ResponseHandler, which decodes a
 * successful body as UTF-8 and passes a failure's Throwable text to responseError.
 */
package com.sytaro.ehome.webservice;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;

/**
 * GET/POST 请求，结果在主线程回调
 */
public class GetPostUtil {

	/**
	 * Static and shared, so the 10000 ms (10 second) timeout set below applies to every request
	 * from every caller.
	 */
	private static AsyncHttpClient httpClient = new AsyncHttpClient();

	static {
		httpClient.setTimeout(10000);
	}

	public interface MyHttpResponse {
		void responseOk(String result);

		void responseError(String error);
	}

	/**
	 * POST 请求
	 * @param params 形如 a=1&b=2 的请求体
	 */
	public static void sendPost(Context context, String url, String params, MyHttpResponse response) {
		StringEntity entity;
		try {
			// Java always supports UTF-8, so the catch exists only for the checked exception; if
			// it fires, the error goes to responseError and nothing is sent.
			entity = new StringEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			response.responseError(e.toString());
			return;
		}
		// This content type makes the server read params as form fields, so keys and values must
		// already be URL-encoded.
		httpClient.post(context, url, entity, "application/x-www-form-urlencoded", new ResponseHandler(response));
	}

	/** GET 请求，参数已拼在 url 中 */
	public static void sendGet(Context context, String url, MyHttpResponse response) {
		// The url must already carry its encoded query parameters; nothing is added here.
		httpClient.get(context, url, new ResponseHandler(response));
	}

	private static class ResponseHandler extends AsyncHttpResponseHandler {

		private MyHttpResponse response;

		ResponseHandler(MyHttpResponse response) {
			this.response = response;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				response.responseOk(new String(responseBody, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				response.responseError(e.toString());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// String.valueOf turns a null error into the text "null" rather than throwing.
			response.responseError(String.valueOf(error));
		}
	}
}
