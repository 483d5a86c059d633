/*
 * Holds the endpoint URLs of the area coupon API; each is built on Urls.BASE_URL and ends in a
 * question mark so query parameters can follow.
 */
package com.sytaro.city;

import com.sytaro.common.Urls;

public class CityCouponUrls {
	
    /*
     * 获取优惠券
     */
    public static final  String CITY_COUPONS = Urls.BASE_URL + "webmvc/api/juan/selectQuanJuansByArea?";
    
    /**
	* 我的优惠券列表
    */
   public static final String MY_CITY_COUPONS = Urls.BASE_URL + "webmvc/api/juan/getJuanListByUserid?";
    
    /**
	* 获取优惠券详情
    */
   public static final String CITY_COUPON_DETAIL = Urls.BASE_URL + "webmvc/api/juan/selectByUid?";
    
    /*
     * 领取优惠券
     */
    public static final  String GET_CITY_COUPONS = Urls.BASE_URL + "webmvc/api/juan/receiveJuan?";

}
