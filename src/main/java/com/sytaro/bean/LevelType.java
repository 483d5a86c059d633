/*
 * Holds one category entry as text fields with getter/setter pairs and a selected flag, and can go
 * through Java serialization. It does no validation or computation and has no toString, so
 * printing it shows only the default class-and-hash form.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class LevelType implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The fields keep a lowercase c prefix while the accessors capitalize it (cAdmin, getCAdmin).
	 * Under the JavaBeans rule that keeps a name whose first two letters are capitals, the
	 * property seen through the accessor is CAdmin, not cAdmin, so field-based and accessor-based
	 * mapping use different keys.
	 */
	String cAdmin,cAlias,cBelong,cCode,cDes,cEnable,cGrade,cIco,cIsziying,cKeyword,cMod,cName,
	cSid,cStatus,listType,view;
	
	/**
	 * It starts false, so a new entry is unselected, and it can never be null.
	 */
	boolean isSelected = false;

	public String getCAdmin() {
		return cAdmin;
	}

	public void setCAdmin(String cAdmin) {
		this.cAdmin = cAdmin;
	}

	public String getCAlias() {
		return cAlias;
	}

	public void setCAlias(String cAlias) {
		this.cAlias = cAlias;
	}

	public String getCBelong() {
		return cBelong;
	}

	public void setCBelong(String cBelong) {
		this.cBelong = cBelong;
	}

	public String getCCode() {
		return cCode;
	}

	public void setCCode(String cCode) {
		this.cCode = cCode;
	}

	public String getCDes() {
		return cDes;
	}

	public void setCDes(String cDes) {
		this.cDes = cDes;
	}

	public String getCEnable() {
		return cEnable;
	}

	public void setCEnable(String cEnable) {
		this.cEnable = cEnable;
	}

	public String getCGrade() {
		return cGrade;
	}

	public void setCGrade(String cGrade) {
		this.cGrade = cGrade;
	}

	public String getCIco() {
		return cIco;
	}

	public void setCIco(String cIco) {
		this.cIco = cIco;
	}

	public String getCIsziying() {
		return cIsziying;
	}

	public void setCIsziying(String cIsziying) {
		this.cIsziying = cIsziying;
	}

	public String getCKeyword() {
		return cKeyword;
	}

	public void setCKeyword(String cKeyword) {
		this.cKeyword = cKeyword;
	}

	public String getCMod() {
		return cMod;
	}

	public void setCMod(String cMod) {
		this.cMod = cMod;
	}

	public String getCName() {
		return cName;
	}

	public void setCName(String cName) {
		this.cName = cName;
	}

	public String getCSid() {
		return cSid;
	}

	public void setCSid(String cSid) {
		this.cSid = cSid;
	}

	public String getCStatus() {
		return cStatus;
	}

	public void setCStatus(String cStatus) {
		this.cStatus = cStatus;
	}

	/**
	 * listType and view have no prefix, so their accessor names follow the usual pattern.
	 */
	public String getListType() {
		return listType;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	
	
	
}
