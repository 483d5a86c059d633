/*
 * Describes one shop entry with its id and name, is_ziying and is_lunchbox flags, a lunchbox
 * total, juanCount, a shop total, a list of CarList lines, disTime and disTimeRange, and a chosen
 * couponId and couponPrice. All values are strings and nothing is computed here, so the totals are
 * not kept in step with carList.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 结算中的一个店铺
 */
public class ShopList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String shop_id;
	private String shop_name;
	/**
	 * The flags are strings, so check the exact text the data uses rather than treating them as
	 * booleans.
	 */
	private String is_ziying;
	private String is_lunchbox;
	private String sum_lunchbox_price;
	private String juanCount;
	private String sumShopPrice;
	/**
	 * Java serialization of this object also writes the list, so every CarList element must be
	 * serializable or writing throws NotSerializableException.
	 */
	private List<CarList> carList;
	private String disTime;
	private String disTimeRange;
	/**
	 * Null until a setter runs; nothing checks couponPrice against juanCount or the totals.
	 */
	private String couponId;
	private String couponPrice;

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

	public String getIs_ziying() {
		return is_ziying;
	}

	public void setIs_ziying(String is_ziying) {
		this.is_ziying = is_ziying;
	}

	public String getIs_lunchbox() {
		return is_lunchbox;
	}

	public void setIs_lunchbox(String is_lunchbox) {
		this.is_lunchbox = is_lunchbox;
	}

	public String getSum_lunchbox_price() {
		return sum_lunchbox_price;
	}

	public void setSum_lunchbox_price(String sum_lunchbox_price) {
		this.sum_lunchbox_price = sum_lunchbox_price;
	}

	public String getJuanCount() {
		return juanCount;
	}

	public void setJuanCount(String juanCount) {
		this.juanCount = juanCount;
	}

	public String getSumShopPrice() {
		return sumShopPrice;
	}

	public void setSumShopPrice(String sumShopPrice) {
		this.sumShopPrice = sumShopPrice;
	}

	public List<CarList> getCarList() {
		return carList;
	}

	public void setCarList(List<CarList> carList) {
		this.carList = carList;
	}

	public String getDisTime() {
		return disTime;
	}

	public void setDisTime(String disTime) {
		this.disTime = disTime;
	}

	public String getDisTimeRange() {
		return disTimeRange;
	}

	public void setDisTimeRange(String disTimeRange) {
		this.disTimeRange = disTimeRange;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}
}
