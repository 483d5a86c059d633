/*
 * Stores the selected city, pay type and last location in one private preferences file, and clears
 * the separate save_Login file on logout. The preferences and one Editor are created lazily and
 * cached in static fields. saveCity and setPayType write through that shared editor, while
 * saveLocation and logout open their own editors.
 */
package com.sytaro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.sytaro.common.Constant;
import com.sytaro.common.MyApplication;

public class SpUtils {
	
	static private SharedPreferences preferences;
	static private SharedPreferences.Editor editor;
	
	private static final String KEY_CITY_ID = "KEY_CITY_ID";
	private static final String KEY_CITY_NAME = "KEY_CITY_NAME";
	private static final String KEY_PAY_TYPE = "KEY_PAY_TYPE";

	private static final String FILE_NAME = "FILE_NAME_PRE";

	private static final String LONGITUDE = "LONGITUDE";
	private static final String LATITUDE = "LATITUDE";

	static private SharedPreferences getPreferences() {
		if(preferences == null) {
			preferences = MyApplication.getInstance()
					.getSharedPreferences(FILE_NAME, android.content.Context.MODE_PRIVATE);
		}
		return preferences;
	}

	/**
	 * The cached editor lives as long as the class. The write methods call edit() before reading
	 * the editor field, so the field is set by the time commit runs.
	 */
	static private SharedPreferences.Editor edit() {
		if(editor == null) {
			editor = getPreferences().edit();
		}
		return editor;
	}
	
	public static void saveCity(String cityId, String cityNema){
		edit().putString(KEY_CITY_ID, cityId);
		edit().putString(KEY_CITY_NAME, cityNema);
		// Both city keys go out in one synchronous commit.
		editor.commit();
	}
	
	public static void setPayType(int payType){
		edit().putInt(KEY_PAY_TYPE, payType);
		editor.commit();
	}
	
	public static int getPayType(){
		// Defaults to 2 when no pay type has been saved.
		return getPreferences().getInt(KEY_PAY_TYPE, 2);
	}
	
	public static String getCityId(){
		return getPreferences().getString(KEY_CITY_ID, "");
	}
	
	public static String getCityNema(){
		return getPreferences().getString(KEY_CITY_NAME, "");
	}
	
	
	/**
	 * Clears every key in save_Login and blanks the in-memory user id and token that
	 * HttpUtil.fileUpload sends.
	 */
	public static void logout(Context context){
		SharedPreferences preferences = context.getSharedPreferences("save_Login",
			android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
		
		Constant.USER_ID = "";
		Constant.TOKEN = "";
	}

	/**
	 * 保存位置信息
	 * @param location
	 */
	public static void saveLocation(BDLocation location) {
		double longitude = location.getLongitude(); //获取经度
		double latitude = location.getLatitude(); //获取纬度
		SharedPreferences preferences = getPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		// The coordinates are stored as strings, so getLocation parses them back with
		// Double.parseDouble.
		editor.putString(LONGITUDE, longitude+"");
		editor.putString(LATITUDE, latitude+"");
		editor.commit();
	}

	public static BDLocation getLocation() {
		double longitude = Double.parseDouble(getPreferences().getString(LONGITUDE, "0"));
		double latitude = Double.parseDouble(getPreferences().getString(LATITUDE, "0"));
		BDLocation location;
		// A longitude of exactly 0, including the "0" default when nothing was saved, yields null;
		// latitude is not checked.
		if(longitude == 0) {
			location = null;
		}else {
			location = new BDLocation();
			location.setLongitude(longitude);
			location.setLatitude(latitude);
		}
		return location;
	}

}
