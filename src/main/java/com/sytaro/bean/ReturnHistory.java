/*
 * Describes one record with orderNum, shopName, money, orderTime, returnStatus and reason as
 * strings, plus a list of ReturnHistoryGoods. Compared with RefundFind, it adds orderTime and
 * returnStatus and uses a different goods element type.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 退货记录
 */
public class ReturnHistory {
	private String orderNum;
	private String shopName;
	private String money;
	private String orderTime;
	/**
	 * Free text; no code here restricts it to a fixed set of values.
	 */
	private String returnStatus;
	private String reason;
	/**
	 * Its elements are ReturnHistoryGoods, which add a coDate string to ProductList.
	 */
	private List<ReturnHistoryGoods> goodsList;

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(String returnStatus) {
		this.returnStatus = returnStatus;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public List<ReturnHistoryGoods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<ReturnHistoryGoods> goodsList) {
		this.goodsList = goodsList;
	}
}
