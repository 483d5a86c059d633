package com.sytaro.bean;

/**
 * 下单时可用的优惠券
 */
public class ShopCoupon extends UserJuan {
}
