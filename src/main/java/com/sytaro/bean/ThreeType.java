/*
 * Pairs an error string with a list of Three items; both are stored as set, and nothing checks any
 * link between them.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 三级分类列表
 */
public class ThreeType {
	private String error;
	private List<Three> list;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<Three> getList() {
		return list;
	}

	public void setList(List<Three> list) {
		this.list = list;
	}
}
