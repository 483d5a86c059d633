/*
 * Wraps the search result list, one GoodsSearchProductsList per item, in productsList, which stays
 * null until set.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 商品搜索结果
 */
public class GoodsSearchList {
	private List<GoodsSearchProductsList> productsList;

	public List<GoodsSearchProductsList> getProductsList() {
		return productsList;
	}

	public void setProductsList(List<GoodsSearchProductsList> productsList) {
		this.productsList = productsList;
	}
}
