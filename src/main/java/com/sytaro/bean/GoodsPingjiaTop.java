/*
 * Holds total, good and bad review counts as strings; nothing here checks that good plus bad
 * equals the total.
 */
package com.sytaro.bean;

/**
 * 商品评价数量
 */
public class GoodsPingjiaTop {
	private String allCount;
	private String goodCount;
	private String badCount;

	public String getAllCount() {
		return allCount;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public String getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public String getBadCount() {
		return badCount;
	}

	public void setBadCount(String badCount) {
		this.badCount = badCount;
	}
}
