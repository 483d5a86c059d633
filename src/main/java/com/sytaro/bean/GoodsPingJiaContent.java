/*
 * Extends a single review with the OrderList items of the reviewed order, null until set.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 一条店铺评价，另有订单中的商品
 */
public class GoodsPingJiaContent extends GoodsPingContent {
	private List<OrderList> productList;

	public List<OrderList> getProductList() {
		return productList;
	}

	public void setProductList(List<OrderList> productList) {
		this.productList = productList;
	}
}
