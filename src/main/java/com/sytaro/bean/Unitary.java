/*
 * Holds date and enddate strings and a list of ActivityGoodsType items.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 活动商品
 */
public class Unitary {
	private String date;
	/**
	 * Both dates are text, and nothing checks that enddate comes after date, so comparing them
	 * needs parsing first.
	 */
	private String enddate;
	private List<ActivityGoodsType> t_goods_activitys;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public List<ActivityGoodsType> getT_goods_activitys() {
		return t_goods_activitys;
	}

	public void setT_goods_activitys(List<ActivityGoodsType> t_goods_activitys) {
		this.t_goods_activitys = t_goods_activitys;
	}
}
