/*
 * Holds four strings, goods_id, product_id, price and mkt_price, with plain accessors and no
 * validation.
 */
package com.sytaro.bean;

/**
 * 购物车行中的规格
 */
public class Products {
	private String goods_id;
	private String product_id;
	/**
	 * Both prices are text, so compare or subtract them only after parsing, and handle null.
	 */
	private String price;
	private String mkt_price;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMkt_price() {
		return mkt_price;
	}

	public void setMkt_price(String mkt_price) {
		this.mkt_price = mkt_price;
	}
}
