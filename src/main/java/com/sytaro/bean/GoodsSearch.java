/*
 * One product in search results: id, default product id, image, name, spec, price, market price
 * and count, all as strings with plain accessors. GoodsCollect extends it without adding fields,
 * so collected items share this shape.
 */
package com.sytaro.bean;

/**
 * 搜索到的商品
 */
public class GoodsSearch {
	private String id;
	private String default_product_id;
	private String image;
	private String name;
	private String spec;
	/**
	 * Price and market price are both stored as text, so showing a difference between them means
	 * parsing both.
	 */
	private String price;
	private String mkt_price;
	private String count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDefault_product_id() {
		return default_product_id;
	}

	public void setDefault_product_id(String default_product_id) {
		this.default_product_id = default_product_id;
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

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
