package com.sytaro.bean;

/**
 * 订单详情
 */
public class OrderDetail {
}
