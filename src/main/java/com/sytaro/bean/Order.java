/*
 * Holds four strings, sumPrice, cmoney, orderIds and orderIdFlag, and implements Serializable so
 * instances can pass through Java serialization.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 下单或支付的订单
 */
public class Order implements Serializable {
	/**
	 * Fixed at 1L, so old serialized forms still load after compatible field changes, while
	 * changing this value makes them fail to read.
	 */
	private static final long serialVersionUID = 1L;
	private String sumPrice;
	private String cmoney;
	private String orderIds;
	private String orderIdFlag;

	public String getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public String getCmoney() {
		return cmoney;
	}

	public void setCmoney(String cmoney) {
		this.cmoney = cmoney;
	}

	public String getOrderIds() {
		return orderIds;
	}

	public void setOrderIds(String orderIds) {
		this.orderIds = orderIds;
	}

	public String getOrderIdFlag() {
		return orderIdFlag;
	}

	public void setOrderIdFlag(String orderIdFlag) {
		this.orderIdFlag = orderIdFlag;
	}
}
