package com.sytaro.bean;

/**
 * 配送员（ctname、cmob）
 */
public class Member extends UserInfo {
}
