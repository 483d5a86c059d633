/*
 * Holds seven strings for one person (cpname, ctname, cmob, cJf, cmoney, cage, csex), with plain
 * accessors and no validation.
 */
package com.sytaro.bean;

/**
 * 用户信息
 */
public class UserInfo {
	private String cpname;
	private String ctname;
	private String cmob;
	/**
	 * Its accessors keep the field's lowercase c, as getcJf and setcJf, which matters to anything
	 * that maps properties by getter name.
	 */
	private String cJf;
	/**
	 * cmoney and cage are text, so arithmetic or range checks need parsing first.
	 */
	private String cmoney;
	private String cage;
	private String csex;

	public String getCpname() {
		return cpname;
	}

	public void setCpname(String cpname) {
		this.cpname = cpname;
	}

	public String getCtname() {
		return ctname;
	}

	public void setCtname(String ctname) {
		this.ctname = ctname;
	}

	public String getCmob() {
		return cmob;
	}

	public void setCmob(String cmob) {
		this.cmob = cmob;
	}

	public String getcJf() {
		return cJf;
	}

	public void setcJf(String cJf) {
		this.cJf = cJf;
	}

	public String getCmoney() {
		return cmoney;
	}

	public void setCmoney(String cmoney) {
		this.cmoney = cmoney;
	}

	public String getCage() {
		return cage;
	}

	public void setCage(String cage) {
		this.cage = cage;
	}

	public String getCsex() {
		return csex;
	}

	public void setCsex(String csex) {
		this.csex = csex;
	}
}
