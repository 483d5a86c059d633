// Stand-in for the third-party sign-in library (outside sign-in service). The platform user is named by settings
// (system properties): ehome.thirdlogin.user (user id), ehome.thirdlogin.name, ehome.thirdlogin.icon,
// ehome.thirdlogin.gender ("m" or "f", optional). With no user set the sign-in is cancelled (nothing is called).
package com.gowalk.thirdlogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.HashMap;

public class LoginUtils {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnLoginListener listener;

	public void initUtils(Context context, OnLoginListener listener) {
		this.listener = listener;
	}

	/** type: 1(qq),2(微信),3(微博) */
	public void login(int type) {
		String userId = System.getProperty("ehome.thirdlogin.user");
		if (userId == null || userId.length() == 0) {
			return;
		}
		final Platform platform = ShareSDK.getPlatform(type == 1 ? "QQ" : type == 2 ? "Wechat" : SinaWeibo.NAME);
		PlatformDb db = platform.getDb();
		db.put("userId", userId);
		db.put("userName", System.getProperty("ehome.thirdlogin.name"));
		db.put("userIcon", System.getProperty("ehome.thirdlogin.icon"));
		db.put("userGender", System.getProperty("ehome.thirdlogin.gender"));
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSignin(platform.getName(), new HashMap<String, Object>());
			}
		});
	}
}
