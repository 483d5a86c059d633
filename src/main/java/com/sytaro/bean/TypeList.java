/*
 * Holds a code, a name, a list of LevelType children and a selected flag that defaults to false.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 分类及其子分类
 */
public class TypeList {
	private String cCode;
	private String cName;
	private List<LevelType> listType;
	/**
	 * View state set per object; nothing here clears it on other TypeList objects, so single
	 * selection must be kept by the code that sets it.
	 */
	private boolean selected;

	public String getCCode() {
		return cCode;
	}

	public void setCCode(String cCode) {
		this.cCode = cCode;
	}

	public String getCName() {
		return cName;
	}

	public void setCName(String cName) {
		this.cName = cName;
	}

	public List<LevelType> getListType() {
		return listType;
	}

	public void setListType(List<LevelType> listType) {
		this.listType = listType;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
