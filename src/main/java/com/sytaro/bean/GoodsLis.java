/*
 * Groups cart lines under one shop: the shop's id and name plus the CartList rows belonging to it.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 购物车中的一个店铺
 */
public class GoodsLis {
	private String shop_id;
	private String shop_name;
	/**
	 * Each CartList keeps its own checked flag, so selection is per line, not per shop.
	 */
	private List<CartList> carList;

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public List<CartList> getCarList() {
		return carList;
	}

	public void setCarList(List<CartList> carList) {
		this.carList = carList;
	}
}
