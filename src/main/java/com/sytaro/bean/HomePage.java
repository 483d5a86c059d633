/*
 * Wraps one list of MenuType entries; the getter returns the stored reference, which is null until
 * set.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 首页菜单
 */
public class HomePage {
	private List<MenuType> menutype;

	public List<MenuType> getMenutype() {
		return menutype;
	}

	public void setMenutype(List<MenuType> menutype) {
		this.menutype = menutype;
	}
}
