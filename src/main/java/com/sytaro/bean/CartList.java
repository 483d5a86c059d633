/*
 * Models one cart line: ids, count, creation date and status as strings, plus nested Shop,
 * Products and Goods objects used for display. A GoodsLis groups these lines per shop. The checked
 * flag is the only non-string state.
 */
package com.sytaro.bean;

/**
 * 购物车中的一行
 */
public class CartList {
	private String id;
	private String u_id;
	private String goods_id;
	private String product_id;
	/**
	 * The quantity is text, so any arithmetic on it needs a parse first; it stays null until set.
	 */
	private String count;
	private String create_date;
	private String status;
	private Shop shop;
	private Products product;
	private Goods goods;
	/**
	 * Defaults to false, so a newly built line starts unchecked until setChecked(true) is called.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Shop getShop() {
		return shop;
	}

	public void setShop(Shop shop) {
		this.shop = shop;
	}

	public Products getProduct() {
		return product;
	}

	public void setProduct(Products product) {
		this.product = product;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
