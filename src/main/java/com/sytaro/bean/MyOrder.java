/*
 * Wraps one CT_MyOrder value under the field name datas, with plain accessors.
 */
package com.sytaro.bean;

/**
 * 我的订单返回结果
 */
public class MyOrder {
	private CT_MyOrder datas;

	public CT_MyOrder getDatas() {
		return datas;
	}

	public void setDatas(CT_MyOrder datas) {
		this.datas = datas;
	}
}
