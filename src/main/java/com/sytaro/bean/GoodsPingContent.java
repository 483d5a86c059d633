/*
 * One review entry: text, creation date, user name, image and grade, all as strings.
 * GoodsPingJiaContent extends it with the products of the reviewed order.
 */
package com.sytaro.bean;

/**
 * 一条商品评价
 */
public class GoodsPingContent {
	private String c_text;
	private String createDate;
	private String u_name;
	private String image;
	/**
	 * The grade is text, so drawing stars or averaging needs a parse; it stays null until set.
	 */
	private String grade;

	public String getC_text() {
		return c_text;
	}

	public void setC_text(String c_text) {
		this.c_text = c_text;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getU_name() {
		return u_name;
	}

	public void setU_name(String u_name) {
		this.u_name = u_name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}
}
