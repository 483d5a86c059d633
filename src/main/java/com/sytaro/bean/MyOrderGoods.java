package com.sytaro.bean;

/**
 * 订单中的商品（image、count）
 */
public class MyOrderGoods extends ProductList {
}
