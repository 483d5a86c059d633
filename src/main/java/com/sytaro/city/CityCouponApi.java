/*
 * Builds request parameters for the area coupon endpoints and hands each request to
 * HttpUtil.sendRequest with the expected result shape and bean class, so the result reaches the
 * caller's HttpResult callback. Every request carries the user id, token and city id from
 * Constant, added through initBaseParams. Claiming a coupon first checks for a login and opens the
 * login screen instead of sending anything when no user id is set.
 */
package com.sytaro.city;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.HttpUtil;

public class CityCouponApi {


    /**
     * Adds the session fields to the given params, creating a new RequestParams when null, and
     * returns that same object, so callers can put their own keys first and pass the object in.
     */
    private static RequestParams initBaseParams(RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        params.put("uid", Constant.USER_ID);
        params.put("token", Constant.TOKEN);
        params.put("cityid", Constant.CITY_ID);
        return params;
    }

    /**
     * 获取 区域优惠卷 列表
     */
    public static void cityCouponList(Context context, HttpUtil.HttpResult mHttpResult) {
        RequestParams params = initBaseParams(null);
        HttpUtil.sendRequest(context, CityCouponUrls.CITY_COUPONS, params, HttpUtil.ReturnType.ARRAY, CouponResBean.class, mHttpResult);
    }


    /**
     * 获取 我的优惠卷 列表
     */
    public static void myCityCouponList(Context context, HttpUtil.HttpResult mHttpResult) {
        RequestParams params = initBaseParams(null);
        HttpUtil.sendRequest(context, CityCouponUrls.MY_CITY_COUPONS, params, HttpUtil.ReturnType.ARRAY, CouponResBean.class, mHttpResult);
    }

    /**
     * 领取优惠卷，未登录时跳转登录页
     */
    public static void getCityCoupon(Context context, String c_id, HttpUtil.HttpResult mHttpResult) {
        // An empty or null user id counts as not logged in; no request is sent, so the callback
        // never runs in that case.
        if (TextUtils.isEmpty(Constant.USER_ID)) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            RequestParams params = new RequestParams();
            params.put("juanid", c_id);
            initBaseParams(params);
            // String.class is passed as the bean type here, and the callers in this package cast
            // the result to String and parse it as JSON themselves.
            HttpUtil.sendRequest(context, CityCouponUrls.GET_CITY_COUPONS, params, HttpUtil.ReturnType.CT_ALLARRAY, String.class, mHttpResult);
        }
    }

    /**
     * 获取优惠券详情
     */
    public static void cityCouponDetail(Context context, String juanid, HttpUtil.HttpResult mHttpResult) {
        RequestParams params = new RequestParams();
        params.put("juanid", juanid);
        initBaseParams(params);
        HttpUtil.sendRequest(context, CityCouponUrls.CITY_COUPON_DETAIL, params, HttpUtil.ReturnType.OBJECT, MyCoupon.class, mHttpResult);
    }


}
