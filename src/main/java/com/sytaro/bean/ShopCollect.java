/*
 * Extends ShopDetail with a c_map string and declares its own serialVersionUID of 1L.
 */
package com.sytaro.bean;

/**
 * 收藏的店铺（c_logo、c_sname、c_address）及距离
 */
public class ShopCollect extends ShopDetail {
	private static final long serialVersionUID = 1L;
	private String c_map;

	public String getC_map() {
		return c_map;
	}

	public void setC_map(String c_map) {
		this.c_map = c_map;
	}
}
