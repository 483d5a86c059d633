/*
 * Holds the cart count as a single string value.
 */
package com.sytaro.bean;

/**
 * 购物车商品数量
 */
public class GoodsNum {
	private String counts;

	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}
}
