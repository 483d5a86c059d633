/*
 * A serializable record of one coupon, used as the bean class that HttpUtil.sendRequest fills for
 * the coupon list and claimed-coupon results. It travels to the detail screen as an intent extra
 * and is changed in place by CityCouponsAdapter, which fills in default counts and usage flags.
 * toBean converts it into the display-oriented Coupon.
 */
package com.sytaro.city;

import com.sytaro.common.Urls;
import java.io.Serializable;

public class CouponResBean implements Serializable{
	private String c_id;
	private String c_titles;
	private String c_stime;
	private String c_etime;
	/**
	 * Capitalised unlike the other fields, but its accessors are getC_pname and setC_pname; the
	 * value is appended to the resources base path to build image URLs.
	 */
	private String C_pname;
	/**
	 * The screens treat this as the total count, and show mileages minus receive_count as the
	 * number remaining, parsing both as decimal strings.
	 */
	private String mileages;
	private String expenditure;//消费金额
	private String cashed;//可兑换
	private String uid;
	private String c_sid; //商铺id
	private String receive_count;//优惠券已经领取数量
	/**
	 * Read as used only when it is exactly "1"; null and other values count as not used.
	 */
	private String is_used;//优惠券是否已使用
	private String c_contents;
	private String c_main;
	
	public String getC_main() {
		return c_main;
	}
	public void setC_main(String c_main) {
		this.c_main = c_main;
	}
	public String getC_contents() {
		return c_contents;
	}
	public void setC_contents(String c_contents) {
		this.c_contents = c_contents;
	}
	public String getIs_used() {
		return is_used;
	}
	public void setIs_used(String is_used) {
		this.is_used = is_used;
	}
	public String getReceive_count() {
		return receive_count;
	}
	public void setReceive_count(String receive_count) {
		this.receive_count = receive_count;
	}
	public String getC_id() {
		return c_id;
	}
	public void setC_id(String c_id) {
		this.c_id = c_id;
	}
	public String getC_titles() {
		return c_titles;
	}
	public void setC_titles(String c_titles) {
		this.c_titles = c_titles;
	}
	public String getC_stime() {
		return c_stime;
	}
	public void setC_stime(String c_stime) {
		this.c_stime = c_stime;
	}
	public String getC_etime() {
		return c_etime;
	}
	public void setC_etime(String c_etime) {
		this.c_etime = c_etime;
	}
	public String getC_pname() {
		return C_pname;
	}
	public void setC_pname(String c_pname) {
		C_pname = c_pname;
	}
	public String getMileages() {
		return mileages;
	}
	public void setMileages(String mileages) {
		this.mileages = mileages;
	}
	public String getExpenditure() {
		return expenditure;
	}
	public void setExpenditure(String expenditure) {
		this.expenditure = expenditure;
	}
	public String getCashed() {
		return cashed;
	}
	public void setCashed(String cashed) {
		this.cashed = cashed;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getC_sid() {
		return c_sid;
	}
	public void setC_sid(String c_sid) {
		this.c_sid = c_sid;
	}
	@Override
	public String toString() {
		return "CouponResBean [c_id=" + c_id + ", c_titles=" + c_titles + ", c_stime=" + c_stime + ", c_etime=" + c_etime + ", C_pname=" + C_pname + ", mileages=" + mileages + ", expenditure=" + expenditure + ", cashed=" + cashed + ", uid=" + uid + ", c_sid=" + c_sid + ", receive_count=" + receive_count + ", is_used=" + is_used + ", c_contents=" + c_contents + ", c_main=" + c_main + "]";
	}
	
	/**
	 * Copies the id, count and amounts, fixes the address to 暂无, and adds a slash after
	 * edian_resources; for example, C_pname a.jpg gives BASE_URL + edian_resources/a.jpg. The
	 * name, time and details stay null.
	 */
	public Coupon toBean(){
		Coupon c=new Coupon();
		c.setCouponId(c_id);
		c.setCouponAddress("暂无");
		c.setCouponNums(mileages);
		c.setCouponCashed(cashed);
		c.setCouponExpenditure(expenditure);
		c.setCouponPhoto(Urls.BASE_URL + "edian_resources/"+C_pname);
		return c;
	}
	
	
}
