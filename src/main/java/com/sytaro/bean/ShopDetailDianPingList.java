package com.sytaro.bean;

/**
 * 店铺详情中的一条评价
 */
public class ShopDetailDianPingList extends GoodsPingJiaContent {
}
