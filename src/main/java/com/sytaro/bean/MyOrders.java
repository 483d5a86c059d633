/*
 * Describes one order as strings (titles, orderType, shopName, userStatus, appDate, money,
 * shop_id, takeGoodsTime, address) plus a list of MyOrderGoods entries. No member computes
 * anything; each getter returns what its setter stored.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 订单列表中的一个订单
 */
public class MyOrders {
	private String titles;
	private String orderType;
	private String shopName;
	private String userStatus;
	private String appDate;
	/**
	 * money is text, not a number, so totals across orders need parsing and handling for null or
	 * malformed values.
	 */
	private String money;
	private String shop_id;
	private String takeGoodsTime;
	private String address;
	/**
	 * Stored by reference, so changes the caller makes to the list later show through
	 * getProductList.
	 */
	private List<MyOrderGoods> productList;

	public String getTitles() {
		return titles;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public String getAppDate() {
		return appDate;
	}

	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getTakeGoodsTime() {
		return takeGoodsTime;
	}

	public void setTakeGoodsTime(String takeGoodsTime) {
		this.takeGoodsTime = takeGoodsTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Returns null when no list was set, so loops over the goods should check for null first.
	 */
	public List<MyOrderGoods> getProductList() {
		return productList;
	}

	public void setProductList(List<MyOrderGoods> productList) {
		this.productList = productList;
	}
}
