package com.sytaro.bean;

/**
 * 评价对应订单中的商品（goodName）
 */
public class OrderList extends ProductList {
}
