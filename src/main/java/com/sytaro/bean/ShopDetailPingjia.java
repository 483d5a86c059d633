package com.sytaro.bean;

/**
 * 店铺评价
 */
public class ShopDetailPingjia {
}
