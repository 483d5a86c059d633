// Stand-in for JPush (outside push service): no push arrives; the device's registration id is a fixed one.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	private static final String REGISTRATION_ID = "1a0018970a0000000000";

	public static void init(Context context) {
	}

	public static String getRegistrationID(Context context) {
		return REGISTRATION_ID;
	}
}
