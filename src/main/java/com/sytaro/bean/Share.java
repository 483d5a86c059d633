/*
 * Holds five strings, title, image, url, unit and description, with plain accessors and no checks
 * on their format.
 */
package com.sytaro.bean;

/**
 * 分享内容
 */
public class Share {
	private String title;
	private String image;
	/**
	 * Stored as given; nothing here checks that the url is well formed or absolute.
	 */
	private String url;
	private String unit;
	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
