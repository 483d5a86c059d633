/*
 * Groups name, count and shopid strings with a list of GoodsFindArr items.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 快速找货的门店
 */
public class ShopDatas {
	private String name;
	/**
	 * Text that is not tied to goods.size(), so the two can differ when they are set separately.
	 */
	private String count;
	private String shopid;
	private List<GoodsFindArr> goods;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public List<GoodsFindArr> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodsFindArr> goods) {
		this.goods = goods;
	}
}
