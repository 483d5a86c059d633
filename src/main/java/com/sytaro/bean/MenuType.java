package com.sytaro.bean;

/**
 * 首页菜单项（cAlias、cName、cCode，view 为 View1 到 View5）
 */
public class MenuType extends LevelType {
}
