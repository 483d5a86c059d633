/*
 * Groups a result set: a typed shop list, a Takeaway page object and a total-page count, with
 * goods and products held as raw text rather than lists. toString nests the page and each shop
 * entry through their own toString.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class Life implements Serializable{

	private static final long serialVersionUID = 1L;
	
	String goodsList;
	Takeaway page;
	String  productsList;
	/**
	 * The page total is text, so compare it as a number only after parsing.
	 */
	String totalPage;
	List<LifeShopList> shopList;
	public String getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(String goodsList) {
		this.goodsList = goodsList;
	}
	public Takeaway getPage() {
		return page;
	}
	public void setPage(Takeaway page) {
		this.page = page;
	}
	public String getProductsList() {
		return productsList;
	}
	public void setProductsList(String productsList) {
		this.productsList = productsList;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public List<LifeShopList> getShopList() {
		return shopList;
	}
	public void setShopList(List<LifeShopList> shopList) {
		this.shopList = shopList;
	}
	@Override
	public String toString() {
		return "Life [goodsList=" + goodsList + ", page=" + page
				+ ", productsList=" + productsList + ", totalPage=" + totalPage
				+ ", shopList=" + shopList + "]";
	}

		
}
