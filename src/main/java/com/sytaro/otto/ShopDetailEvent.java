/*
 * Event wrapper that hands one ShopDetail reference from the constructor to getDetail unchanged.
 */
package com.sytaro.otto;

import com.sytaro.bean.ShopDetail;

//商品详情事件
public class ShopDetailEvent {
	ShopDetail mDetail;
	
	public ShopDetailEvent(ShopDetail detail){
		mDetail = detail;
	}
	
	public ShopDetail getDetail(){
		return mDetail;
	}
}
