/*
 * Carries the order list, one MyOrders per entry, in its myOrders field.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 订单列表（myOrders）
 */
public class CT_MyOrder {
	private List<MyOrders> myOrders;

	public List<MyOrders> getMyOrders() {
		return myOrders;
	}

	public void setMyOrders(List<MyOrders> myOrders) {
		this.myOrders = myOrders;
	}
}
