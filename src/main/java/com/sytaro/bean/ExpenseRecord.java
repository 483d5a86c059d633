/*
 * One balance-record entry: remaining money, pay time, shop logo, shop name, titles and shop id.
 * All are strings, set and read through accessors with no validation.
 */
package com.sytaro.bean;

/**
 * 一条充值或消费记录
 */
public class ExpenseRecord {
	/**
	 * Money and time are stored as text; formatting or parsing is left to the code that displays
	 * them.
	 */
	private String remainMoney;
	private String payTime;
	private String logo;
	private String shopName;
	private String titles;
	private String shop_id;

	public String getRemainMoney() {
		return remainMoney;
	}

	public void setRemainMoney(String remainMoney) {
		this.remainMoney = remainMoney;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getTitles() {
		return titles;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
}
