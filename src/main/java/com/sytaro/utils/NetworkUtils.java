/*
 * Thin alias for NetworkManager.checkNet.
 */
package com.sytaro.utils;

import android.content.Context;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkManager.checkNet(context);
	}
}
