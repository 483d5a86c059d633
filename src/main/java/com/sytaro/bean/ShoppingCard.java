/*
 * Holds goods_id and product_id strings with an int count.
 */
package com.sytaro.bean;

/**
 * 待加入购物车的商品
 */
public class ShoppingCard {
	private String goods_id;
	private String product_id;
	/**
	 * An int, so it defaults to 0, and because the setter checks nothing it accepts negative
	 * values too.
	 */
	private int count;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
