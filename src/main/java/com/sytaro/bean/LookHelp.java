/*
 * Carries a single contents string through a getter and setter.
 */
package com.sytaro.bean;

/**
 * 帮助内容
 */
public class LookHelp {
	private String contents;

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}
}
