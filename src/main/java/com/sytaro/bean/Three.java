/*
 * Extends GoodsBigType with a boolean xuan that defaults to false, and declares a serialVersionUID
 * of 1L.
 */
package com.sytaro.bean;

import com.sytaro.main.GoodsBigType;

/**
 * 三级分类（c_code、c_name）
 */
public class Three extends GoodsBigType {
	private static final long serialVersionUID = 1L;
	private boolean xuan;

	public boolean isXuan() {
		return xuan;
	}

	public void setXuan(boolean xuan) {
		this.xuan = xuan;
	}
}
