/*
 * Holds a quick-find result: an error string, goods and shop counts as strings, and the matching
 * items as GoodsDatas. Each GoodsDatas adds a shop name to the GoodsType fields.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 快速找货商品列表
 */
public class GoodsFind {
	private String error;
	private String goodNum;
	private String shopNum;
	private List<GoodsDatas> datas;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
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

	public List<GoodsDatas> getDatas() {
		return datas;
	}

	public void setDatas(List<GoodsDatas> datas) {
		this.datas = datas;
	}
}
