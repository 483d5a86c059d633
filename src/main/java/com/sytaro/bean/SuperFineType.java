/*
 * Holds one category entry as package-private String fields with getters and setters, plus a
 * boolean selection flag and a nested TwoLevel reference, and is Serializable. The flag defaults
 * to false and twoLevel to null until their setters are called.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**类别（包含一级和二级）*/
public class SuperFineType implements Serializable {
	/**
	 * The int literal 1 widens to long; changing this value would stop older serialized instances
	 * from deserializing.
	 */
	private static final long serialVersionUID = 1;
	String c_admin;
	String c_alias;
	String c_belong;
	String c_code;
	String c_des;
	String c_enable;
	String c_grade;
	String c_ico;
	String c_keyword;
	String c_mod;
	String c_name;
	String c_sid;
	
	/**
	 * Starts false because Java zero-initializes boolean fields; it changes only through
	 * setSelected, and its getter uses the isX form rather than getX.
	 */
	boolean isSelected;
	
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * Stores the flag as given, with no link to any other field in the entry.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getC_ico() {
		return c_ico;
	}

	public void setC_ico(String c_ico) {
		this.c_ico = c_ico;
	}

	public String getC_code() {
		return c_code;
	}

	public void setC_code(String c_code) {
		this.c_code = c_code;
	}

	public String getC_name() {
		return c_name;
	}

	public void setC_name(String c_name) {
		this.c_name = c_name;
	}

	public String getC_belong() {
		return c_belong;
	}

	public void setC_belong(String c_belong) {
		this.c_belong = c_belong;
	}

	public String getC_grade() {
		return c_grade;
	}

	public void setC_grade(String c_grade) {
		this.c_grade = c_grade;
	}

	public String getC_enable() {
		return c_enable;
	}

	public void setC_enable(String c_enable) {
		this.c_enable = c_enable;
	}

	public String getC_alias() {
		return c_alias;
	}

	public void setC_alias(String c_alias) {
		this.c_alias = c_alias;
	}

	public String getC_admin() {
		return c_admin;
	}

	public void setC_admin(String c_admin) {
		this.c_admin = c_admin;
	}

	public String getC_mod() {
		return c_mod;
	}

	public void setC_mod(String c_mod) {
		this.c_mod = c_mod;
	}

	public String getC_keyword() {
		return c_keyword;
	}

	public void setC_keyword(String c_keyword) {
		this.c_keyword = c_keyword;
	}

	public String getC_des() {
		return c_des;
	}

	public void setC_des(String c_des) {
		this.c_des = c_des;
	}

	public TwoLevel getTwoLevel() {
		return twoLevel;
	}

	public void setTwoLevel(TwoLevel twoLevel) {
		this.twoLevel = twoLevel;
	}

	public String getC_sid() {
		return c_sid;
	}

	public void setC_sid(String c_sid) {
		this.c_sid = c_sid;
	}

	/**
	 * Declared after the accessors but behaves like the other fields: package-private, serialized
	 * with the object, and null until setTwoLevel is called.
	 */
	TwoLevel twoLevel;
	
}
