/*
 * Name and image string of the product shown in a cart line, both null until set.
 */
package com.sytaro.bean;

/**
 * 购物车行中的商品
 */
public class Goods {
	private String name;
	private String image;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
