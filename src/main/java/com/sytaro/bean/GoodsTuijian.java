/*
 * Extends GoodsFindArr with one extra goods_id string, read and written through plain accessors.
 */
package com.sytaro.bean;

/**
 * 同类推荐商品
 */
public class GoodsTuijian extends GoodsFindArr {
	private String goods_id;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
}
