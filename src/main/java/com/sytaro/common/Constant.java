/*
 * Holds process-wide static values: storage paths fixed at class load from the external storage
 * root, plus mutable screen-size and session fields that other classes read and assign.
 */
package com.sytaro.common;

import android.os.Environment;

import java.util.List;

/**
 * Constant
 */
public class Constant {

	public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();


	public static final String BASE_PATH = SD_PATH + "/ehome/";
	public static final String BASE_IMAGE_CACHE = BASE_PATH + "cache/images/";

	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;

	public static List<?> ORDER_IDS = null;
	/**
	 * The coupon QR payload reads this value, and while it is empty the payload ends with a bare
	 * comma.
	 */
	public static String USER_ID = "";
	public static String TOKEN = "";
	public static String CITY_ID = "1";
	public static String CITY_NAME = "";

	public static boolean IS_VALID = true;


}
