/*
 * Event value holding one login flag, fixed at construction and read through isLogin.
 */
package com.sytaro.otto;

//登录状态事件
public class LoginEvent {
	private boolean isLogin;
	
	public boolean isLogin() {
		return isLogin;
	}

	public LoginEvent(boolean isLogin){
		this.isLogin = isLogin;
	}
}
