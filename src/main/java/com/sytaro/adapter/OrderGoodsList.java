/*
 * A serializable holder that wraps a list of GoodsLis entries so the whole list can be passed as
 * one object.
 */
package com.sytaro.adapter;

import com.sytaro.bean.GoodsLis;

import java.io.Serializable;
import java.util.List;

public class OrderGoodsList implements Serializable{
	private List<GoodsLis> orderGoodsList;

	public List<GoodsLis> getOrderGoodsList() {
		return orderGoodsList;
	}

	public void setOrderGoodsList(List<GoodsLis> orderGoodsList) {
		this.orderGoodsList = orderGoodsList;
	}

	

}
