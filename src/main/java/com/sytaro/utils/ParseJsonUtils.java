/*
 * Turns a JSON response string into beans with fastjson, one method per response shape, selected
 * by HttpUtil.sendRequest's ReturnType. getFirstDetail, getDetail, getDetailArray and
 * getDetailStatus read the error field, parse only when it equals "0000", and otherwise show the
 * information field as a toast. The other methods parse without that check. Each method catches
 * every exception and returns null, or false for getDetailStatus, so callers see a failure only as
 * an empty result.
 */
package com.sytaro.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sytaro.bean.ShopCart;

import java.util.List;

public class ParseJsonUtils {
	
	/**
	 * Expects datas to be an array and converts only its first element; an empty or missing array
	 * throws inside the try and gives null without a toast.
	 */
	public static <T> T getFirstDetail(Context context, String jsonResult, Class<T> cls) {
		T bd = null;
		try {
			
			//Json的解析类对象  
			JSONObject jsonParser = JSONObject.parseObject(jsonResult);  
			String errorCode = jsonParser.getString("error");
			String info = jsonParser.getString("information");
			// A missing error field leaves errorCode null, so the equals call throws and the catch
			// turns it into a null result.
			if(errorCode.equals("0000")){
				JSONArray obj = jsonParser.getJSONArray("datas");
				JSONObject jon = obj.getJSONObject(0);
				bd = JSONObject.parseObject(jon.toJSONString(), cls);
			}else{
				ADIWebUtils.showToast(context, info);
			}
		} catch (Exception e) {
		}
		return bd;

	}

	/**
	 * Expects datas as a single object. On a code other than "0000" the toast is skipped for
	 * ShopCart, so cart lookups fail without a message.
	 */
	public static <T> T getDetail(Context context, String jsonResult, Class<T> cls) {
		T bd = null;
		Log.e("============json============", jsonResult);
		try {
			
			//Json的解析类对象  
			JSONObject jsonParser = JSONObject.parseObject(jsonResult);  
			String errorCode = jsonParser.getString("error");
			String info = jsonParser.getString("information");
			if(errorCode.equals("0000")){
				JSONObject obj = jsonParser.getJSONObject("datas");
				bd = JSONObject.parseObject(obj.toJSONString(), cls);
			}else{
				if(cls != ShopCart.class){
					ADIWebUtils.showToast(context, info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("==========getDetail json===========", e.getMessage()+"");
		}
		return bd;

	}
	
	/**
	 * Like getDetail, but datas must be an array, and each element is converted into cls.
	 */
	public static <T> List<T> getDetailArray(Context context, String jsonResult, Class<T> cls) {
		List<T> bds = null;
		Log.e("============json============", jsonResult);
		try {
			
			//Json的解析类对象  
			JSONObject jsonParser = JSONObject.parseObject(jsonResult);  
			String errorCode = jsonParser.getString("error");
			String info = jsonParser.getString("information");
			if(errorCode.equals("0000")){
				JSONArray obj = jsonParser.getJSONArray("datas");
				bds= JSONArray.parseArray(obj.toJSONString(),cls);
			}else{
				ADIWebUtils.showToast(context, info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("==========getDetailArray json===========", e.getMessage()+"");
		}
		return bds;
	}
	
	/**
	 * Returns true only when error is "0000"; any other code shows the information text as a
	 * toast.
	 */
	public static boolean getDetailStatus(Context context, String jsonResult)  {
		boolean bool=false;
		try {
			JSONObject jsonParser = JSONObject.parseObject(jsonResult);
			String errorCode = jsonParser.getString("error");
			String info = jsonParser.getString("information");
			if(errorCode.equals("0000")){
				bool=true;
			}else{
				ADIWebUtils.showToast(context, info);
			}
		}catch (Exception e) {
			e.printStackTrace();
			Log.e("==========getDetailStatus json===========", e.getMessage()+"");
		}
		return bool;
	}
	
	
	/**
	 * Maps the whole top-level object onto cls, including error and information, with no code
	 * check and no toast; it re-serializes the parsed object before binding it.
	 */
	public static <T> T getDetailAll(Context context, String jsonResult, Class<T> cls) {
		T bd = null;
		Log.e("============json============", jsonResult);
		try {
			
			//Json的解析类对象  
			JSONObject jsonParser = JSONObject.parseObject(jsonResult);  
			bd = JSONObject.parseObject(jsonParser.toJSONString(), cls);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("==========getDetailAll json===========", e.getMessage()+"");
		}
		return bd;
	}
	
	
	/**
	 * Expects a bare top-level array; a top-level object or invalid JSON throws during the first
	 * parse and returns null.
	 */
	public static <T> List<T> getDetailAllArray(Context context, String jsonResult, Class<T> cls) {
		List<T> bds = null;
		Log.e("============json============", jsonResult);
		try {
			
			//Json的解析类对象  
			JSONArray jsonParser = JSONArray.parseArray(jsonResult);  
			bds = JSONArray.parseArray(jsonParser.toJSONString(), cls);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("==========getDetailAllArray json===========", e.getMessage()+"");
		}
		return bds;
	}
	
	
	/**
	 * Reads the same bare-array shape as getDetailAllArray; JSONObject.parseArray is the static
	 * method inherited from fastjson's JSON class.
	 */
	public static <T> List<T> getDetailArrayObject(Context context, String jsonResult, Class<T> cls) {
		List<T> bds = null;
		try {
			
			//Json的解析类对象  
			JSONArray jsonParser = JSONArray.parseArray(jsonResult);  
			bds = JSONObject.parseArray(jsonParser.toJSONString(), cls);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("==========getDetailAllArray json===========", e.getMessage()+"");
		}
		return bds;
	}
	
	
	/**
	 * Reads the array under data, not datas, with no error-code check.
	 */
	public static <T> List<T> getDatasArray(Context context, String jsonResult, Class<T> cls) {
		List<T> bds = null;
		try {
			JSONObject obj = JSONObject.parseObject(jsonResult);
			bds= JSONArray.parseArray(obj.getJSONArray("data").toJSONString(),cls);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("==========getDatasArray json===========", e.getMessage()+"");
		}
		return bds;
		
	}
	
	
	/**
	 * Reads the same bare-array shape as getDetailAllArray, but does not log the raw JSON first.
	 */
	public static <T> List<T> getNullArray(Context context, String jsonResult, Class<T> cls) {
		List<T> bds = null;
		try {
			JSONArray obj = JSONArray.parseArray(jsonResult);
			bds= JSONArray.parseArray(obj.toJSONString(),cls);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("==========getNullArray json===========", e.getMessage()+"");
		}
		return bds;
	}

}
