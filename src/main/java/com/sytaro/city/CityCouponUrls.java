package com.sytaro.city;

public class CityCouponUrls {
	
    /*
     * 获取优惠券
     */
    public static final  String CITY_COUPONS = "http://203.0.113.10:80/webmvc/api/juan/selectQuanJuansByArea?";
    
    /**
	* 我的优惠券列表
    */
   public static final String MY_CITY_COUPONS = "http://203.0.113.10:80/webmvc/api/juan/getJuanListByUserid?";
    
    /**
	* 获取优惠券详情
    */
   public static final String CITY_COUPON_DETAIL = "http://203.0.113.10:80/webmvc/api/juan/selectByUid?";
    
    /*
     * 领取优惠券
     */
    public static final  String GET_CITY_COUPONS = "http://203.0.113.10:80/webmvc/api/juan/receiveJuan?";

}
