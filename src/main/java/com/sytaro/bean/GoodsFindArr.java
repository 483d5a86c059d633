/*
 * Holds one store item's image, name, price and product id, all as strings. The price is kept as
 * text, so any sum or comparison has to parse it first.
 */
package com.sytaro.bean;

/**
 * 门店中的商品
 */
public class GoodsFindArr {
	private String image;
	private String name;
	private String price;
	private String product_id;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
}
