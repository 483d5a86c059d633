/*
 * Groups one record's shopName, orderNum, money and reason strings with a list of GoodsList items.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 退货记录
 */
public class RefundFind {
	private String shopName;
	private String orderNum;
	private String money;
	private String reason;
	/**
	 * Null until set and kept by reference; its element type is GoodsList, unlike ReturnHistory,
	 * which uses ReturnHistoryGoods.
	 */
	private List<GoodsList> goodsList;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public List<GoodsList> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<GoodsList> goodsList) {
		this.goodsList = goodsList;
	}
}
