package com.sytaro.bean;

/**
 * 退货中的商品（image、count）
 */
public class GoodsList extends ProductList {
}
