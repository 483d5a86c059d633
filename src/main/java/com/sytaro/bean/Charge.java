/*
 * Plain holder of two strings with getters and setters, and no validation.
 */
package com.sytaro.bean;

/**
 * 充值单：zf_type 支付方式，titles 充值单号
 */
public class Charge {
	private String zf_type;
	private String titles;

	public String getZf_type() {
		return zf_type;
	}

	public void setZf_type(String zf_type) {
		this.zf_type = zf_type;
	}

	public String getTitles() {
		return titles;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}
}
