/*
 * Holds a tag string and a history string, each null until its own setter runs.
 */
package com.sytaro.bean;

/**
 * 热门搜索标签或搜索历史
 */
public class Search {
	private String tag;
	private String history;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getHistory() {
		return history;
	}

	public void setHistory(String history) {
		this.history = history;
	}
}
