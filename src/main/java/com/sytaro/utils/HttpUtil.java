package com.sytaro.utils;

import com.sytaro.common.Urls;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.sytaro.common.Constant;
import com.sytaro.otto.LoginEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class HttpUtil {

	/**
	 * Shared by sendRequest and fileUpload; its timeout is set in the static initializer before
	 * any request can use it.
	 */
	private static AsyncHttpClient httpClient = new AsyncHttpClient();
	private static HttpUtils httpUtils = new HttpUtils();

	static {
		// Timeout in milliseconds, so 10 seconds, for every request made through httpClient;
		// fileUploadXutils does not go through this client.
		httpClient.setTimeout(10000);
	}
	
	/**
	 * Callback for sendRequest. fail is true on no network or an HTTP failure, and data is then
	 * null, or false for ReturnType.BOOLEAN; data can also be null with fail false when parsing
	 * yields nothing.
	 */
	public interface HttpResult {
		void onResult(Object data, boolean fail);
	}

	/**
	 * Callback for both upload methods; each branch passes the response body or an error text as a
	 * string.
	 */
	public interface HttpResponse {
		void uploadSuccess(String data);

		void uploadError(String data);
	}

	/**
	 * Chooses which ParseJsonUtils method sendRequest applies to a successful body; CT_ALLARRAY
	 * and NONE skip parsing and pass the raw JSON string.
	 */
	public static enum ReturnType{
		OBJECT, ARRAY, BOOLEAN, ALL, ALLARRAY, OBJECTTWO, DATASARRAY, NULLARRAY, CT_ALLARRAY, ALLARRAYOBJECT, NONE
	}
	
	/**
	 * Sends params to uri as a GET and reports through result; with no network it fails straight
	 * away without a request, otherwise the async client calls back after the response arrives.
	 */
	public static <T> void sendRequest(final Context context,  String uri , RequestParams params , final ReturnType type, final Class<T> cls,final HttpResult result){
		// 判断是否有网络
		if (NetworkManager.checkNet(context)) {
			try {
				Log.d("HTTP -> uri ", uri);
				Log.d("HTTP ->  params ", ""+params);
				Log.e("debug", "uri="+uri);
				Log.e("debug", "params="+params);
			} catch (Exception e) {
				result.onResult(null, true);
			}
			// The handler runs after the response arrives, so sendRequest has already returned by
			// then.
			httpClient.get(uri, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						// The body is decoded as UTF-8; an encoding failure reports null with fail
						// set to true.
						String json = new String(responseBody, "UTF-8");
						Log.d("HTTP -> response ", json);
						Log.e("debug", "response="+json);
						// This login check runs before any parsing: an error field of "0011" posts
						// LoginEvent(false) on the Otto bus, and the type-specific callback still
						// follows. Bodies that are not JSON objects, such as bare arrays, throw
						// here and are ignored, so they still reach the switch.
						try{
							String code = JSONObject.parseObject(json).getString("error");
							if(!TextUtils.isEmpty(code) && code.equals("0011")){
								BusProvider.getInstance().post(new LoginEvent(false));
							}
						}catch(Exception e){
						}
						
						// The ParseJsonUtils methods catch their own exceptions, so a parse
						// failure arrives as null or false with fail still false. For example, an
						// ARRAY body whose error is not "0000" gives a toast and then
						// onResult(null, false).
						switch(type){
							case OBJECT:
								result.onResult(ParseJsonUtils.getDetail(context, json, cls), false);
								break;
							case ARRAY:
								result.onResult(ParseJsonUtils.getDetailArray(context, json, cls), false);
								break;
							case BOOLEAN:
								result.onResult(ParseJsonUtils.getDetailStatus(context, json), false);
								break;
							case ALL:
								result.onResult(ParseJsonUtils.getDetailAll(context, json, cls), false);
								break;
							case ALLARRAY:
								result.onResult(ParseJsonUtils.getDetailAllArray(context, json, cls), false);
								break;
							case OBJECTTWO:
								result.onResult(ParseJsonUtils.getFirstDetail(context, json, cls), false);
								break;
							case DATASARRAY:
								result.onResult(ParseJsonUtils.getDatasArray(context, json, cls), false);
								break;
							case NULLARRAY:
								result.onResult(ParseJsonUtils.getNullArray(context, json, cls), false);
								break;
							case CT_ALLARRAY:
								result.onResult(json, false);
								break;
							case ALLARRAYOBJECT:
								result.onResult(ParseJsonUtils.getDetailArrayObject(context, json, cls), false);
								break;
							case NONE:
								result.onResult(json, false);
								break;
						}
						
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						result.onResult(null, true);
					}
				}

				// Every type reports null except BOOLEAN, which reports false so callers can unbox
				// it; statusCode and the body are not passed on.
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error){
					switch(type){
						case OBJECT:
							result.onResult(null, true);
							break;
						case ARRAY:
							result.onResult(null, true);
							break;
						case BOOLEAN:
							result.onResult(false, true);
							break;
						case ALL:
							result.onResult(null, true);
							break;
						case ALLARRAY:
							result.onResult(null, true);
							break;
						case OBJECTTWO:
							result.onResult(null, true);
							break;
						case DATASARRAY:
							result.onResult(null, true);
							break;
						case NULLARRAY:
							result.onResult(null, true);
							break;
						default:
							result.onResult(null, true);
							break;
					}
				}
			});
		} else {
			// Follows the same value rule as onFailure (false for BOOLEAN, null otherwise), then
			// shows a toast and closes the shared dialog.
			result.onResult(type == ReturnType.BOOLEAN ? false : null, true);
			ADIWebUtils.showToast(context, "网络异常");
			ADIWebUtils.closeDialog();
		}
	}

	/**
	 * 
	 * 上传图片
	 * 
	 */
	public static void fileUpload(Activity ctx, Uri fileUri, final HttpResponse response) {
		File file;
		if (fileUri.toString().startsWith("content")) {
			String szImagePath = getAbsoluteImagePath(ctx, fileUri);
			file = new File(szImagePath);
		} else {
			file = new File(fileUri.toString().substring("file://".length()));
		}

		// A missing or zero-length file is dropped silently: no request is made and neither
		// callback fires.
		if (file.exists() && file.length() > 0) {
			RequestParams params = new RequestParams();
			// The picture type is the text after the last dot of the path, so photo.jpeg gives
			// jpeg; a path with no dot yields the whole path.
			String[] pictype = file.getPath().split("\\.");
			String type = pictype[pictype.length - 1];
			try {
				// The user id and token are read from the static Constant fields at call time, and
				// SpUtils.logout blanks them.
				params.put("u_id", Constant.USER_ID);
				params.put("token", Constant.TOKEN);
				params.put("pictureType", type);
				params.put("file", file);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			httpClient.post(Urls.BASE_URL + "webmvc/api/member/upload?", params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						response.uploadSuccess(new String(responseBody, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					try {
						// A null body, as on a connection failure, is replaced by a fixed message
						// so that uploadError receives text rather than null.
						if (responseBody == null) {
							response.uploadError("上传失败");
						} else {
							response.uploadError(new String(responseBody, "UTF-8"));
						}

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				/** 上传进度显示 */
				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
					int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
					Log.e("上传 Progress>>>>>", bytesWritten + " / " + totalSize);

				}
			});
		}

	}

	/**
	 * Uses the same file resolution and size check as fileUpload, but sends through the xUtils
	 * HttpUtils client, whose onFailure passes the library's message text.
	 */
	public static void fileUploadXutils(Activity ctx, Uri fileUri, final HttpResponse response) {
		File file;
		if (fileUri.toString().startsWith("content")) {
			String szImagePath = getAbsoluteImagePath(ctx, fileUri);
			file = new File(szImagePath);
		} else {
			file = new File(fileUri.toString().substring("file://".length()));
		}

		if (file.exists() && file.length() > 0) {
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			params.addBodyParameter("userid", "");
			params.addBodyParameter("token", "");
			params.addBodyParameter("file", file);

			httpUtils.send(HttpRequest.HttpMethod.POST, "", params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					// Appending "" turns a null message into the string "null".
					response.uploadError(msg + "");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					response.uploadSuccess(responseInfo.result);
				}
			});

		}

	}

	/**
	 * Looks up the file path behind a content Uri in the MediaStore DATA column. It returns an
	 * empty string when the cursor is null, lacks the column, has no rows or holds null.
	 */
	private static String getAbsoluteImagePath(Activity context, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to the Activity lifecycle, which is why this takes an
		// Activity rather than a Context.
		Cursor cursor = context.managedQuery(uri, proj, null, null, null);
		int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst() || cursor.isNull(column_index)) {
			return "";
		}
		return cursor.getString(column_index);
	}
}
