/*
 * Holds one goods entry as strings, plus two mutable view-state fields, selectedNum and
 * hasGoodsStore, with no logic of its own. Every field starts as null, zero or false until a
 * setter runs.
 */
package com.sytaro.bean;

/**
 * 分类下的商品
 */
public class GoodsType {
	private String id;
	private String product_id;
	private String image;
	private String name;
	private String pdt_spec;
	private String unit;
	/**
	 * price, mkt_price, sold, store and count are kept as String, so any sum or comparison must
	 * first parse them and handle null or non-numeric text.
	 */
	private String price;
	private String mkt_price;
	private String sold;
	private String store;
	private String count;
	/**
	 * An int, unlike count, so it defaults to 0 on a new instance and needs no string parsing.
	 */
	private int selectedNum;
	/**
	 * Defaults to false, and nothing here derives it from store, so whoever fills the object must
	 * set it.
	 */
	private boolean hasGoodsStore;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getSold() {
		return sold;
	}

	public void setSold(String sold) {
		this.sold = sold;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public int getSelectedNum() {
		return selectedNum;
	}

	public void setSelectedNum(int selectedNum) {
		this.selectedNum = selectedNum;
	}

	public boolean isHasGoodsStore() {
		return hasGoodsStore;
	}

	public void setHasGoodsStore(boolean hasGoodsStore) {
		this.hasGoodsStore = hasGoodsStore;
	}
}
