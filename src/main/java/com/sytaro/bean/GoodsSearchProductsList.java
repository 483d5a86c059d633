/*
 * One product in search or favourite results: ids, image, name, spec, unit, sold count, prices,
 * isEdit, shop id and store, all stored as strings. getStore is the one accessor that interprets
 * its value: it turns the stored text into a boolean, while setStore still takes the raw string.
 */
package com.sytaro.bean;

/**
 * 搜索或收藏的商品
 */
public class GoodsSearchProductsList {
	private String goods_id;
	private String product_id;
	private String image;
	private String name;
	private String pdt_spec;
	private String unit;
	private String sold;
	private String price;
	private String mkt_price;
	private String isEdit;
	private String shop_id;
	/**
	 * Kept as the raw string; only getStore interprets it.
	 */
	private String store;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPdt_spec() {
		return pdt_spec;
	}

	public void setPdt_spec(String pdt_spec) {
		this.pdt_spec = pdt_spec;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getSold() {
		return sold;
	}

	public void setSold(String sold) {
		this.sold = sold;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMkt_price() {
		return mkt_price;
	}

	public void setMkt_price(String mkt_price) {
		this.mkt_price = mkt_price;
	}

	public String getIsEdit() {
		return isEdit;
	}

	public void setIsEdit(String isEdit) {
		this.isEdit = isEdit;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	/**
	 * True for every value except exactly "0". So "0" gives false, while null, "1" or "12" give
	 * true, because equals on the constant does not throw on null. A value with whitespace, such
	 * as " 0", also counts as true.
	 */
	public boolean getStore() {
		return !"0".equals(store);
	}

	public void setStore(String store) {
		this.store = store;
	}
}
