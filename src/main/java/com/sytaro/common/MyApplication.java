/*
 * Runs once at process start. It stores itself in a static for getInstance, restores USER_ID and
 * TOKEN from the save_Login preferences into Constant, records the screen size, and initialises
 * the image loader and push service.
 */
package com.sytaro.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {

	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance returns null only before this onCreate has run.
		instance = this;
		// 恢复登录信息
		SharedPreferences share = getSharedPreferences("save_Login", Context.MODE_PRIVATE);
		// Missing keys fall back to the given default rather than null.
		Constant.USER_ID = share.getString("USER_ID", "");
		Constant.TOKEN = share.getString("TOKEN", "");
		// 屏幕宽高
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Read once here, from the display metrics at startup.
		Constant.SCREEN_WIDTH = metrics.widthPixels;
		Constant.SCREEN_HEIGHT = metrics.heightPixels;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		JPushInterface.init(this);
	}
}
