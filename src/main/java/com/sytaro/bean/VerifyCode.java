/*
 * Carries one code string through a plain getter and setter.
 */
package com.sytaro.bean;

/**
 * 短信验证码
 */
public class VerifyCode {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
