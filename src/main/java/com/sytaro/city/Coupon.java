/*
 * A serializable value holder for one coupon in display form, with every field, including counts
 * and money amounts, kept as a string. CouponResBean.toBean is the shown producer; it fills the
 * id, count, amounts, photo URL and a fixed address, and leaves the name, validity time and
 * details null.
 */
package com.sytaro.city;

import java.io.Serializable;

public class Coupon implements Serializable{
	
	private String couponId;		// ID 
	private String couponPhoto;		// 图片路径 
	/**
	 * toBean never sets this field, so coupons built that way carry a null name.
	 */
	private String couponShop;		// 优惠券名称 
	private String couponAddress;	// 店铺地址 
	/**
	 * Holds the whole validity period as one string; toBean leaves it null.
	 */
	private String couponTime;		// 有效期
	/**
	 * Stored as a string, so callers must parse it before doing arithmetic; toBean fills it from
	 * mileages, which the list screens treat as the total rather than the remainder.
	 */
	private String couponNums;		// 优惠券剩余数量
	private String couponCashed;	// 现金额度
	private String couponExpenditure;// 需要消费金额
	private String couponDetails;	// 说明
	
	public String getCouponDetails() {
		return couponDetails;
	}
	public void setCouponDetails(String couponDetails) {
		this.couponDetails = couponDetails;
	}
	public String getCouponPhoto() {
		return couponPhoto;
	}
	public void setCouponPhoto(String couponPhoto) {
		this.couponPhoto = couponPhoto;
	}
	public String getCouponShop() {
		return couponShop;
	}
	public void setCouponShop(String couponShop) {
		this.couponShop = couponShop;
	}
	public String getCouponAddress() {
		return couponAddress;
	}
	public void setCouponAddress(String couponAddress) {
		this.couponAddress = couponAddress;
	}
	public String getCouponTime() {
		return couponTime;
	}
	public void setCouponTime(String couponTime) {
		this.couponTime = couponTime;
	}
	public String getCouponNums() {
		return couponNums;
	}
	public void setCouponNums(String couponNums) {
		this.couponNums = couponNums;
	}
	public String getCouponId() {
		return couponId;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public String getCouponCashed() {
		return couponCashed;
	}
	public void setCouponCashed(String couponCashed) {
		this.couponCashed = couponCashed;
	}
	public String getCouponExpenditure() {
		return couponExpenditure;
	}
	public void setCouponExpenditure(String couponExpenditure) {
		this.couponExpenditure = couponExpenditure;
	}
	@Override
	public String toString() {
		// Prints every field by name, with unset fields shown as null.
		return "Coupon [couponId=" + couponId + ", couponPhoto=" + couponPhoto + ", couponShop=" + couponShop + ", couponAddress=" + couponAddress + ", couponTime=" + couponTime + ", couponNums=" + couponNums + ", couponCashed=" + couponCashed + ", couponExpenditure=" + couponExpenditure + ", couponDetails=" + couponDetails + "]";
	}

}
