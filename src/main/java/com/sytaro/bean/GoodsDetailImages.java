/*
 * Holds one image path string; a GoodsDetail keeps a list of these.
 */
package com.sytaro.bean;

/**
 * 商品轮播图
 */
public class GoodsDetailImages {
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
