/*
 * Holds the information text returned for a collect request.
 */
package com.sytaro.mine;

/**
 * 收藏结果
 */
public class Collect {
	private String information;

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}
}
