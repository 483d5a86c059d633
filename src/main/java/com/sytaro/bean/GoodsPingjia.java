/*
 * Wraps the review list, one GoodsPingContent per entry, in dianPingList, which stays null until
 * set.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 商品评价列表
 */
public class GoodsPingjia {
	private List<GoodsPingContent> dianPingList;

	public List<GoodsPingContent> getDianPingList() {
		return dianPingList;
	}

	public void setDianPingList(List<GoodsPingContent> dianPingList) {
		this.dianPingList = dianPingList;
	}
}
