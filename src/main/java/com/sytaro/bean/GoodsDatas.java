/*
 * Adds a shop name string to the fields inherited from GoodsType.
 */
package com.sytaro.bean;

/**
 * 快速找货的商品，另有店铺名
 */
public class GoodsDatas extends GoodsType {
	private String shopname;

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
}
