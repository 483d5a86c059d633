/*
 * Wraps a list of GoodsPingJiaContent items named dianPingList, stored and returned by reference.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 店铺评价列表
 */
public class ShopPingjia {
	private List<GoodsPingJiaContent> dianPingList;

	public List<GoodsPingJiaContent> getDianPingList() {
		return dianPingList;
	}

	public void setDianPingList(List<GoodsPingJiaContent> dianPingList) {
		this.dianPingList = dianPingList;
	}
}
