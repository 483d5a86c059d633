package com.sytaro.bean;

/**
 * 频道分类
 */
public class GoTypeDetails {
}
