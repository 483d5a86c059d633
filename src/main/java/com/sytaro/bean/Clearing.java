/*
 * Carries a checkout summary: the address, total price, delivery fee and total points as strings,
 * plus one ShopList per shop. It is Serializable with a fixed serialVersionUID, so it can be
 * written with Java serialization. That works only if ShopList and everything it holds are
 * serializable too.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 结算信息（购物车结算、充值送、积分兑换）
 */
public class Clearing implements Serializable {
	private static final long serialVersionUID = 1L;
	private String address;
	/**
	 * Totals stay as strings and are stored as given; nothing here recomputes them from shopList.
	 */
	private String sumPrice;
	private String sendfee;
	private String sumPoints;
	/**
	 * Null until set; each entry represents one shop's part of the checkout.
	 */
	private List<ShopList> shopList;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public String getSendfee() {
		return sendfee;
	}

	public void setSendfee(String sendfee) {
		this.sendfee = sendfee;
	}

	public String getSumPoints() {
		return sumPoints;
	}

	public void setSumPoints(String sumPoints) {
		this.sumPoints = sumPoints;
	}

	public List<ShopList> getShopList() {
		return shopList;
	}

	public void setShopList(List<ShopList> shopList) {
		this.shopList = shopList;
	}
}
