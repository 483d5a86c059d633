/*
 * Carries one order record as text fields: contact details, shop and user ids, status codes,
 * payment and delivery data, money totals, coupon data and lunch-box charges. Every value is a
 * String set and read through getter/setter pairs, so no field is validated, parsed or derived
 * from another here. For example, sum_lunchbox_price is stored as given and is not computed from
 * lunchbox_price. toString prints each field for logging, and Serializable lets the whole record
 * go through Java serialization.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class DingDan implements Serializable {
	/**
	 * The explicit value of 1 means that adding fields, such as the coupon and lunch-box ones,
	 * keeps older serialized orders readable; fields absent from the stream are restored as null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * These fields are package-private, so code in com.sytaro.bean can set them directly without
	 * the setters; all start as null.
	 */
	String address;
	String appdate;
	String appuser;
	String bz;
	String cancelReason;
	String dd_status;
	String dtime;
	String email;
	String enable;
	String mobile;
	/**
	 * Amounts such as money, remainmoney, sendFee and sumGoodsPrice are text, so they must be
	 * parsed before any sum or comparison; parsing null or an empty string throws.
	 */
	String money;
	String name;
	String orderType;
	String paytime;
	String peisong;
	String remainmoney;
	String rid;
	String rip;
	String sendFee;
	String serial;
	String serialFlagNo;
	String shop_id;
	String sumGoodsPrice;
	String takeGoodsTime;
	String takeGoodsTime_str;//预约时间
	String tel;
	String titles;
	String u_id;
	String zf_type;
	String zi_status;
	String zip;
	String appdate_str;//订单创建时间
	String is_quan;//是否提交劵
	String discount_money;//优惠金额（券码金额）
	/**
	 * The coupon flag and the discount amount are plain text with no check that they agree, so
	 * discount_money can be set whether or not is_quan marks a coupon.
	 */
	public String getIs_quan() {
		return is_quan;
	}
	public void setIs_quan(String is_quan) {
		this.is_quan = is_quan;
	}
	public String getDiscount_money() {
		return discount_money;
	}
	public void setDiscount_money(String discount_money) {
		this.discount_money = discount_money;
	}

	/**
	 * Unlike the other fields, these two are private, so same-package code must go through their
	 * getters and setters.
	 */
	private String is_lunchbox;	//是否需要餐盒
	private String lunchbox_price;	//餐盒费用
	/**
	 * This total is stored independently of lunchbox_price; nothing here multiplies or sums the
	 * two, so whatever value is set is what is returned.
	 */
	String sum_lunchbox_price;//总的餐盒费
	
	public String getSum_lunchbox_price() {
		return sum_lunchbox_price;
	}
	public void setSum_lunchbox_price(String sum_lunchbox_price) {
		this.sum_lunchbox_price = sum_lunchbox_price;
	}
	/**
	 * This static accessor only returns the fixed serialVersionUID constant and reads no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * takeGoodsTime_str and takeGoodsTime are separate fields; setting one never updates the
	 * other.
	 */
	public String getTakeGoodsTime_str() {
		return takeGoodsTime_str;
	}
	public void setTakeGoodsTime_str(String takeGoodsTime_str) {
		this.takeGoodsTime_str = takeGoodsTime_str;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAppdate() {
		return appdate;
	}
	public void setAppdate(String appdate) {
		this.appdate = appdate;
	}
	public String getAppuser() {
		return appuser;
	}
	public void setAppuser(String appuser) {
		this.appuser = appuser;
	}
	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public String getCancelReason() {
		return cancelReason;
	}
	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}
	public String getDd_status() {
		return dd_status;
	}
	public void setDd_status(String dd_status) {
		this.dd_status = dd_status;
	}
	public String getDtime() {
		return dtime;
	}
	public void setDtime(String dtime) {
		this.dtime = dtime;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getEnable() {
		return enable;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getPaytime() {
		return paytime;
	}
	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}
	public String getPeisong() {
		return peisong;
	}
	public void setPeisong(String peisong) {
		this.peisong = peisong;
	}
	public String getRemainmoney() {
		return remainmoney;
	}
	public void setRemainmoney(String remainmoney) {
		this.remainmoney = remainmoney;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getRip() {
		return rip;
	}
	public void setRip(String rip) {
		this.rip = rip;
	}
	public String getSendFee() {
		return sendFee;
	}
	public void setSendFee(String sendFee) {
		this.sendFee = sendFee;
	}
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public String getSerialFlagNo() {
		return serialFlagNo;
	}
	public void setSerialFlagNo(String serialFlagNo) {
		this.serialFlagNo = serialFlagNo;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getSumGoodsPrice() {
		return sumGoodsPrice;
	}
	public void setSumGoodsPrice(String sumGoodsPrice) {
		this.sumGoodsPrice = sumGoodsPrice;
	}
	public String getTakeGoodsTime() {
		return takeGoodsTime;
	}
	public void setTakeGoodsTime(String takeGoodsTime) {
		this.takeGoodsTime = takeGoodsTime;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTitles() {
		return titles;
	}
	public void setTitles(String titles) {
		this.titles = titles;
	}
	public String getU_id() {
		return u_id;
	}
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getZf_type() {
		return zf_type;
	}
	public void setZf_type(String zf_type) {
		this.zf_type = zf_type;
	}
	public String getZi_status() {
		return zi_status;
	}
	public void setZi_status(String zi_status) {
		this.zi_status = zi_status;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * appdate_str and appdate are likewise independent values kept side by side.
	 */
	public String getAppdate_str() {
		return appdate_str;
	}
	public void setAppdate_str(String appdate_str) {
		this.appdate_str = appdate_str;
	}
	public String getIs_lunchbox() {
		return is_lunchbox;
	}
	public void setIs_lunchbox(String is_lunchbox) {
		this.is_lunchbox = is_lunchbox;
	}
	public String getLunchbox_price() {
		return lunchbox_price;
	}
	public void setLunchbox_price(String lunchbox_price) {
		this.lunchbox_price = lunchbox_price;
	}
	/**
	 * Prints all 37 fields in name=value form. The order differs from the declaration order:
	 * appdate_str follows appdate, and the coupon and lunch-box fields come last. Null fields
	 * print as null.
	 */
	@Override
	public String toString() {
		return "DingDan [address=" + address + ", appdate=" + appdate
				+ ", appdate_str=" + appdate_str + ", appuser=" + appuser
				+ ", bz=" + bz + ", cancelReason=" + cancelReason
				+ ", dd_status=" + dd_status + ", dtime=" + dtime + ", email="
				+ email + ", enable=" + enable + ", mobile=" + mobile
				+ ", money=" + money + ", name=" + name + ", orderType="
				+ orderType + ", paytime=" + paytime + ", peisong=" + peisong
				+ ", remainmoney=" + remainmoney + ", rid=" + rid + ", rip="
				+ rip + ", sendFee=" + sendFee + ", serial=" + serial
				+ ", serialFlagNo=" + serialFlagNo + ", shop_id=" + shop_id
				+ ", sumGoodsPrice=" + sumGoodsPrice + ", takeGoodsTime="
				+ takeGoodsTime + ", takeGoodsTime_str=" + takeGoodsTime_str
				+ ", tel=" + tel + ", titles=" + titles + ", u_id=" + u_id
				+ ", zf_type=" + zf_type + ", zi_status=" + zi_status + ", zip="
				+ zip + ", is_quan=" + is_quan + ", is_lunchbox=" + is_lunchbox
				+ ", lunchbox_price=" + lunchbox_price
				+ ", sum_lunchbox_price=" + sum_lunchbox_price
				+ ", discount_money=" + discount_money + "]";
	}
	
	
	
}
