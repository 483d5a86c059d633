package com.sytaro.city;

/**
 * 城市优惠券详情
 */
public class MyCoupon {
}
