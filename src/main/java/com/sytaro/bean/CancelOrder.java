/*
 * Holds the single enable string of a cancel result, compared as text, not as a number.
 */
package com.sytaro.bean;

/**
 * 取消订单结果：enable 为 9 已取消，2 需填写原因
 */
public class CancelOrder {
	private String enable;

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}
}
