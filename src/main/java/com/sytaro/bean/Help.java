/*
 * Pairs an rid string with a titles string, both set and read through plain accessors with no
 * checks.
 */
package com.sytaro.bean;

/**
 * 帮助主题
 */
public class Help {
	private String rid;
	private String titles;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getTitles() {
		return titles;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}
}
