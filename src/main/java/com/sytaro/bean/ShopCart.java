/*
 * Wraps one list of GoodsLis items under orderGoodsList, stored and returned by reference.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 购物车
 */
public class ShopCart {
	private List<GoodsLis> orderGoodsList;

	public List<GoodsLis> getOrderGoodsList() {
		return orderGoodsList;
	}

	public void setOrderGoodsList(List<GoodsLis> orderGoodsList) {
		this.orderGoodsList = orderGoodsList;
	}
}
