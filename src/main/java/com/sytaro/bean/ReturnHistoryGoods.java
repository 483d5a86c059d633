/*
 * Extends ProductList with one coDate string, held as plain text.
 */
package com.sytaro.bean;

/**
 * 退货中的商品（image）及退货时间
 */
public class ReturnHistoryGoods extends ProductList {
	private String coDate;

	public String getCoDate() {
		return coDate;
	}

	public void setCoDate(String coDate) {
		this.coDate = coDate;
	}
}
