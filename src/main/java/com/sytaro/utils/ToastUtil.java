/*
 * Shows a short toast using the application context, so it needs no Activity.
 */
package com.sytaro.utils;

import android.widget.Toast;

import com.sytaro.common.MyApplication;

public class ToastUtil {

	public static void showToast(String msg) {
		Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}
}
