/*
 * Holds three strings, sys_title, sys_content and sys_create_date, with plain accessors and no
 * logic.
 */
package com.sytaro.bean;

/**
 * 系统消息
 */
public class Message {
	private String sys_title;
	private String sys_content;
	/**
	 * The date stays text, so sorting or formatting by time needs the caller to parse it first.
	 */
	private String sys_create_date;

	public String getSys_title() {
		return sys_title;
	}

	public void setSys_title(String sys_title) {
		this.sys_title = sys_title;
	}

	public String getSys_content() {
		return sys_content;
	}

	public void setSys_content(String sys_content) {
		this.sys_content = sys_content;
	}

	public String getSys_create_date() {
		return sys_create_date;
	}

	public void setSys_create_date(String sys_create_date) {
		this.sys_create_date = sys_create_date;
	}
}
