/*
 * Holds one local cart row as eleven strings: row id, shop id and name, goods and product ids,
 * goods name and image, two prices, city_id and count. No field is typed, so count and both prices
 * need parsing before arithmetic, and the reader must handle null or non-numeric values.
 */
package com.sytaro.bean;

/**
 * 未登录时本地购物车中的商品
 */
public class SQLiteCartData {
	/**
	 * Nothing here keeps id, goods_id or product_id unique, so any merging of duplicate rows must
	 * happen where rows are written.
	 */
	private String id;
	private String shop_id;
	private String shop_name;
	private String goods_id;
	private String product_id;
	private String goods_name;
	private String goods_image;
	private String price;
	private String mkt_price;
	/**
	 * city_id is stored per row, so rows with different city_id values can sit side by side unless
	 * the reader filters on it.
	 */
	private String city_id;
	/**
	 * A String, unlike ShoppingCard's int count; null or non-numeric text makes Integer.parseInt
	 * throw.
	 */
	private String count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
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

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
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

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
