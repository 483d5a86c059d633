/*
 * Holds two strings, cuserid and token, read and written through plain accessors with no
 * validation.
 */
package com.sytaro.bean;

/**
 * 登录结果
 */
public class Register {
	private String cuserid;
	private String token;

	public String getCuserid() {
		return cuserid;
	}

	public void setCuserid(String cuserid) {
		this.cuserid = cuserid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
