/*
 * Describes one banner slide: the picture name, the ctype_b and origin strings, and the goods and
 * product ids it points to. All are strings exposed through plain getters and setters, with
 * nothing checked or derived here.
 */
package com.sytaro.bean;

/**
 * 广告轮播图
 */
public class Advertising {
	private String picname;
	private String ctype_b;
	private String origin;
	private String goods_id;
	private String product_id;

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getCtype_b() {
		return ctype_b;
	}

	public void setCtype_b(String ctype_b) {
		this.ctype_b = ctype_b;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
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
}
