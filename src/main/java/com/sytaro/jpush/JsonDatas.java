/*
 * Serializable holder for the order id carried in a push message.
 */
package com.sytaro.jpush;

import java.io.Serializable;

/**
 * 推送的配送评价数据
 */
public class JsonDatas implements Serializable {
	/**
	 * Fixed so serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
