/*
 * Extends CouponResBean with two strings, c_sname and c_address, and declares its own
 * serialVersionUID of 1L.
 */
package com.sytaro.bean;

import com.sytaro.city.CouponResBean;

/**
 * 我的优惠券，另有店铺名和地址
 */
public class UserJuan extends CouponResBean {
	private static final long serialVersionUID = 1L;
	private String c_sname;
	private String c_address;

	public String getC_sname() {
		return c_sname;
	}

	public void setC_sname(String c_sname) {
		this.c_sname = c_sname;
	}

	public String getC_address() {
		return c_address;
	}

	public void setC_address(String c_address) {
		this.c_address = c_address;
	}
}
