/*
 * Wraps one list of ShopDetailDianPingList entries behind a plain getter and setter.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 店铺详情中的评价列表
 */
public class ShopDetailPingjiaAll {
	/**
	 * Stays null until set; the setter stores the caller's list itself, not a copy.
	 */
	private List<ShopDetailDianPingList> dianPingList;

	public List<ShopDetailDianPingList> getDianPingList() {
		return dianPingList;
	}

	public void setDianPingList(List<ShopDetailDianPingList> dianPingList) {
		this.dianPingList = dianPingList;
	}
}
