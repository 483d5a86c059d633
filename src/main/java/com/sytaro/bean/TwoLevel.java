/*
 * Pairs an error string with a list of LevelType items and implements Serializable, so every list
 * element must be serializable too when the object is written.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 二级分类列表
 */
public class TwoLevel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String error;
	private List<LevelType> list;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<LevelType> getList() {
		return list;
	}

	public void setList(List<LevelType> list) {
		this.list = list;
	}
}
