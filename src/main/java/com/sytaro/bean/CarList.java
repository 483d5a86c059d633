/*
 * Extends ProductList with one points string and declares its own serialVersionUID of 1.
 */
package com.sytaro.bean;

/**
 * 结算店铺中的商品（goods_id、goodName、count、price）及所需积分
 */
public class CarList extends ProductList {
	private static final long serialVersionUID = 1L;
	private String points;

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}
}
