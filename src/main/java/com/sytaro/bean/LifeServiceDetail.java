/*
 * Wraps a single list of LifeServiceDetailGoodsList items; the setter stores the caller's list
 * reference as given, without copying it.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 家政店铺的服务列表
 */
public class LifeServiceDetail {
	private List<LifeServiceDetailGoodsList> goodsList;

	public List<LifeServiceDetailGoodsList> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<LifeServiceDetailGoodsList> goodsList) {
		this.goodsList = goodsList;
	}
}
