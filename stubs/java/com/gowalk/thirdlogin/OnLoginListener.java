// Stand-in for the third-party sign-in library (outside sign-in service): receives a finished sign-in.
package com.gowalk.thirdlogin;

import java.util.HashMap;

public interface OnLoginListener {

	/** thirdToken 是平台名，可用 ShareSDK.getPlatform 取用户数据 */
	boolean onSignin(String thirdToken, HashMap<String, Object> uiInfo);

	boolean onSignUp(ThirdUserInfo authorInfo);
}
