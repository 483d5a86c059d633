/*
 * Wraps the Baidu location client. The constructor registers the listener and sets options but
 * does not start the client; getLocation starts it and stopLocationClient stops it.
 */
package com.sytaro.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：getLocation() 开始定位，结果交给构造时传入的监听；监听拿到结果后调用 stopLocationClient()
 */
public class LocationManager {

	private LocationClient mLocationClient;

	public LocationManager(Context context, BDLocationListener listener) {
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		// Results are in bd09ll coordinates, with an address, and GPS may be used.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		mLocationClient.setLocOption(option);
	}

	public void getLocation() {
		// Calling this again after stopLocationClient starts a new round of results for the same
		// listener.
		mLocationClient.start();
	}

	public void stopLocationClient() {
		mLocationClient.stop();
	}
}
