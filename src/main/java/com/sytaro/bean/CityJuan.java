package com.sytaro.bean;

import com.sytaro.city.CouponResBean;

/**
 * 城市优惠券（c_id、c_pname、c_stime、c_etime）
 */
public class CityJuan extends CouponResBean {
}
