/*
 * Holds a city's id, name and open flag, all as strings.
 */
package com.sytaro.bean;

/**
 * 城市；is_open 为 "1" 已开通，"0" 筹备中
 */
public class CityOpen {
	private String id;
	private String name;
	private String is_open;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * isIs_open returns the raw string, so callers compare text rather than test a boolean.
	 */
	public String isIs_open() {
		return is_open;
	}

	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}
}
