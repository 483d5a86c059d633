/*
 * Groups a list of ShopDatas entries with two count strings and error and information strings, as
 * one Serializable result. Its fields are package-private and have plain getters and setters;
 * toString prints all five.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class ShopFind implements Serializable {
	private static final long serialVersionUID = 1L;
	List<ShopDatas> datas;
	String goodNum;
	String shopNum;
	String error;
	String information;

	public List<ShopDatas> getDatas() {
		return datas;
	}

	public void setDatas(List<ShopDatas> datas) {
		this.datas = datas;
	}

	public String getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(String goodNum) {
		this.goodNum = goodNum;
	}

	public String getShopNum() {
		return shopNum;
	}

	public void setShopNum(String shopNum) {
		this.shopNum = shopNum;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}

	/**
	 * Concatenation calls the list's toString, which in turn formats each ShopDatas element; a
	 * null field prints as "null" without throwing.
	 */
	@Override
	public String toString() {
		return "ShopFind [datas=" + datas + ", goodNum=" + goodNum
				+ ", shopNum=" + shopNum + ", error=" + error + ", information="
				+ information + "]";
	}

}
