/*
 * Holds one shop's data as plain String fields, each with a matching getter and setter, and is
 * Serializable. No setter checks or converts its input, so numeric-looking values such as balance,
 * coordinates or fees stay text. Only getSumSoldCount and getCount substitute anything: both
 * return "0" when their field is null or empty. Several values exist twice, in snake_case and
 * camelCase (c_id and cId, c_logo and cLogo, c_ad and cAd, c_psf and cPsf, and others). Each pair
 * is two separate fields: setting one leaves the other unchanged, so readers must use the same
 * spelling as whoever filled the object.
 */
package com.sytaro.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable lets a whole instance be stored or passed as one object, and every field is
 * included because none is marked transient.
 */
public class ShopDetail implements Serializable{
	/**
	 * Java serialization compares this fixed value on read; changing it makes data written with
	 * the old value fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field has no initializer, so any value never set stays null and its getter returns
	 * null.
	 */
	private String acceptname;
	private String acceptphone;
	private String appdate;
	private String bankname;
	private String bankno;
	/**
	 * Balance is kept as text, so any arithmetic on it needs parsing that handles null and
	 * non-numeric strings.
	 */
	private String balance;
	private String business;
	private String cUname;
	private String cVip;
	private String cWeb;
	/**
	 * cAppdate is independent of appdate above; the two have separate accessors and are not kept
	 * in sync.
	 */
	private String cAppdate;
	private String cArea;
	private String cBus;
	private String cCheck;
	private String cCity;
	private String cComedate;
	/**
	 * cCtity and cCity are two distinct fields with distinct accessors; a value set through one is
	 * not seen through the other.
	 */
	private String cCtity;
	private String cDes;
	private String cEnable;
	private String cFee;
	private String cHao;
	private String cHours;//营业时间
	private String cIp;
	private String cMail;
	private String cMain;
	private String cMap;
	private String cMobi;
	private String cMod;
	private String cPass;
	private String cProv;
	private String cQq;
	private String cQuan;
	private String cService;
	private String cTel;
	private String cZip;
	/**
	 * c_city_id uses snake_case while the neighbouring fields use the c-prefixed camelCase form;
	 * accessors follow each field's own spelling.
	 */
	private String c_city_id;
	private String c_contacts;
	private String deviceid;
	private String devicetype;
	private String discount;
	private String etime;
	/**
	 * The three images are separate fields rather than a list, so a fourth image would need a new
	 * field and accessor pair.
	 */
	private String image1;
	private String image2;
	private String image3;
	private String isEdit;
	private String is_auto_open;//是否自动接单
	private String is_push;
	private String is_ziying;//自营
	/**
	 * Latitude and longitude are strings; nothing here checks their range or format.
	 */
	private String latitude;
	private String longitude;
	private String personid;
	private String stime;
	/**
	 * to_user_distance and cHps carry the same inline note but are separate fields filled
	 * independently.
	 */
	private String to_user_distance;//距离
	private String token;
	private String typename;
	private String wxid;
	/**
	 * From here on fields have package access, so code in com.sytaro.bean can read them directly.
	 * Reading count that way skips the "0" fallback that getCount applies.
	 */
	String score;
	String sumOrder;
	/**
	 * Unlike its neighbours this field is private, so package code must go through getSumSoldCount
	 * and therefore gets its "0" fallback.
	 */
	private String sumSoldCount;
	/**
	 * c_id has a camelCase twin cId further down; they are separate values, and the getter used
	 * must match the spelling that was set.
	 */
	String c_id;
	String c_sname;
	String c_logo;
	/** 是否做活动*/
	String c_ad;
	String c_address;
	/**
	 * cAd carries the same note as c_ad above but is its own field with getcAd and setcAd.
	 */
	String cAd;//:是否做活动
	String c_des;
	String c_hao;
	/**
	 * Nothing in this class checks cOrder against the values its comment lists; any string is
	 * stored as given.
	 */
	String cOrder;//:店铺接单模式（M：人工   A：自动）
	String c_psf;
	String cAddress;//:地址
	/**
	 * cDps, cPsf and c_psf are three unrelated fields despite similar notes, so a fee set in one
	 * does not appear in the others.
	 */
	String cDps;//:配送费
	String cGrade;//:店铺等级
	String cHps;//:距离
	String cId;//:店铺ID
	String cJnum;//:接单量
	String cLogo;//:店铺LOGO图片,
	String cPsf;//:配送费#C_PSF
	String cSname;//:店铺名称
	String cType;//:店铺类型
	String is_open;
	String order_count;//月销量
	String start_fee;//起送费
	String average_shipping_time;
	/**
	 * count is read with a "0" fallback only through getCount.
	 */
	String count;

	/**
	 * Returns the stored score unchanged, which may be null or empty.
	 */
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getSumOrder() {
		return sumOrder;
	}
	public void setSumOrder(String sumOrder) {
		this.sumOrder = sumOrder;
	}
	public String getAcceptname() {
		return acceptname;
	}
	public void setAcceptname(String acceptname) {
		this.acceptname = acceptname;
	}
	public String getAcceptphone() {
		return acceptphone;
	}
	public void setAcceptphone(String acceptphone) {
		this.acceptphone = acceptphone;
	}
	public String getAppdate() {
		return appdate;
	}
	public void setAppdate(String appdate) {
		this.appdate = appdate;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getBankname() {
		return bankname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	public String getBankno() {
		return bankno;
	}
	public void setBankno(String bankno) {
		this.bankno = bankno;
	}
	public String getBusiness() {
		return business;
	}
	public void setBusiness(String business) {
		this.business = business;
	}
	public String getcAppdate() {
		return cAppdate;
	}
	public void setcAppdate(String cAppdate) {
		this.cAppdate = cAppdate;
	}
	public String getcArea() {
		return cArea;
	}
	public void setcArea(String cArea) {
		this.cArea = cArea;
	}
	public String getcBus() {
		return cBus;
	}
	public void setcBus(String cBus) {
		this.cBus = cBus;
	}
	public String getcCheck() {
		return cCheck;
	}
	public void setcCheck(String cCheck) {
		this.cCheck = cCheck;
	}
	public String getcCity() {
		return cCity;
	}
	public void setcCity(String cCity) {
		this.cCity = cCity;
	}
	public String getcComedate() {
		return cComedate;
	}
	public void setcComedate(String cComedate) {
		this.cComedate = cComedate;
	}
	/**
	 * Reads cCtity, not cCity; use getcCity for the other field.
	 */
	public String getcCtity() {
		return cCtity;
	}
	public void setcCtity(String cCtity) {
		this.cCtity = cCtity;
	}
	public String getcDes() {
		return cDes;
	}
	public void setcDes(String cDes) {
		this.cDes = cDes;
	}
	public String getcEnable() {
		return cEnable;
	}
	public void setcEnable(String cEnable) {
		this.cEnable = cEnable;
	}
	public String getcFee() {
		return cFee;
	}
	public void setcFee(String cFee) {
		this.cFee = cFee;
	}
	public String getcHao() {
		return cHao;
	}
	public void setcHao(String cHao) {
		this.cHao = cHao;
	}
	public String getcHours() {
		return cHours;
	}
	public void setcHours(String cHours) {
		this.cHours = cHours;
	}
	public String getcIp() {
		return cIp;
	}
	public void setcIp(String cIp) {
		this.cIp = cIp;
	}
	public String getcMail() {
		return cMail;
	}
	public void setcMail(String cMail) {
		this.cMail = cMail;
	}
	public String getcMain() {
		return cMain;
	}
	public void setcMain(String cMain) {
		this.cMain = cMain;
	}
	public String getcMap() {
		return cMap;
	}
	public void setcMap(String cMap) {
		this.cMap = cMap;
	}
	public String getcMobi() {
		return cMobi;
	}
	public void setcMobi(String cMobi) {
		this.cMobi = cMobi;
	}
	public String getcMod() {
		return cMod;
	}
	public void setcMod(String cMod) {
		this.cMod = cMod;
	}
	public String getcPass() {
		return cPass;
	}
	public void setcPass(String cPass) {
		this.cPass = cPass;
	}
	public String getcProv() {
		return cProv;
	}
	public void setcProv(String cProv) {
		this.cProv = cProv;
	}
	public String getcQq() {
		return cQq;
	}
	public void setcQq(String cQq) {
		this.cQq = cQq;
	}
	public String getcQuan() {
		return cQuan;
	}
	public void setcQuan(String cQuan) {
		this.cQuan = cQuan;
	}
	public String getcService() {
		return cService;
	}
	public void setcService(String cService) {
		this.cService = cService;
	}
	public String getcTel() {
		return cTel;
	}
	public void setcTel(String cTel) {
		this.cTel = cTel;
	}
	public String getcUname() {
		return cUname;
	}
	public void setcUname(String cUname) {
		this.cUname = cUname;
	}
	public String getcVip() {
		return cVip;
	}
	public void setcVip(String cVip) {
		this.cVip = cVip;
	}
	public String getcWeb() {
		return cWeb;
	}
	public void setcWeb(String cWeb) {
		this.cWeb = cWeb;
	}
	public String getcZip() {
		return cZip;
	}
	public void setcZip(String cZip) {
		this.cZip = cZip;
	}
	public String getC_city_id() {
		return c_city_id;
	}
	public void setC_city_id(String c_city_id) {
		this.c_city_id = c_city_id;
	}
	public String getC_contacts() {
		return c_contacts;
	}
	public void setC_contacts(String c_contacts) {
		this.c_contacts = c_contacts;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public String getDevicetype() {
		return devicetype;
	}
	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getEtime() {
		return etime;
	}
	public void setEtime(String etime) {
		this.etime = etime;
	}
	public String getImage1() {
		return image1;
	}
	public void setImage1(String image1) {
		this.image1 = image1;
	}
	public String getImage2() {
		return image2;
	}
	public void setImage2(String image2) {
		this.image2 = image2;
	}
	public String getImage3() {
		return image3;
	}
	public void setImage3(String image3) {
		this.image3 = image3;
	}
	public String getIsEdit() {
		return isEdit;
	}
	public void setIsEdit(String isEdit) {
		this.isEdit = isEdit;
	}
	public String getIs_auto_open() {
		return is_auto_open;
	}
	public void setIs_auto_open(String is_auto_open) {
		this.is_auto_open = is_auto_open;
	}
	public String getIs_push() {
		return is_push;
	}
	public void setIs_push(String is_push) {
		this.is_push = is_push;
	}
	public String getIs_ziying() {
		return is_ziying;
	}
	public void setIs_ziying(String is_ziying) {
		this.is_ziying = is_ziying;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getPersonid() {
		return personid;
	}
	public void setPersonid(String personid) {
		this.personid = personid;
	}
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	/**
	 * TextUtils.isEmpty is true for null or a zero-length string, so the result is never null:
	 * null gives "0", "" gives "0", "12" gives "12". A single space is not empty and is returned
	 * as " ".
	 */
	public String getSumSoldCount() {
		return TextUtils.isEmpty(sumSoldCount)?"0":sumSoldCount;
	}
	/**
	 * Stores the raw value, so after setSumSoldCount("") the field is "" but the getter reports
	 * "0".
	 */
	public void setSumSoldCount(String sumSoldCount) {
		this.sumSoldCount = sumSoldCount;
	}
	public String getTo_user_distance() {
		return to_user_distance;
	}
	public void setTo_user_distance(String to_user_distance) {
		this.to_user_distance = to_user_distance;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public String getWxid() {
		return wxid;
	}
	public void setWxid(String wxid) {
		this.wxid = wxid;
	}
	/**
	 * Reads cAd only; a value set through setC_ad is returned by getC_ad instead.
	 */
	public String getcAd() {
		return cAd;
	}
	public void setcAd(String cAd) {
		this.cAd = cAd;
	}
	public String getcOrder() {
		return cOrder;
	}
	public void setcOrder(String cOrder) {
		this.cOrder = cOrder;
	}
	public String getcAddress() {
		return cAddress;
	}
	public void setcAddress(String cAddress) {
		this.cAddress = cAddress;
	}
	public String getcDps() {
		return cDps;
	}
	public void setcDps(String cDps) {
		this.cDps = cDps;
	}
	public String getcGrade() {
		return cGrade;
	}
	public void setcGrade(String cGrade) {
		this.cGrade = cGrade;
	}
	public String getcHps() {
		return cHps;
	}
	public void setcHps(String cHps) {
		this.cHps = cHps;
	}
	/**
	 * Returns cId, not c_id; the two are filled independently, so this may be null while getC_id
	 * has a value.
	 */
	public String getcId() {
		return cId;
	}
	public void setcId(String cId) {
		this.cId = cId;
	}
	public String getcJnum() {
		return cJnum;
	}
	public void setcJnum(String cJnum) {
		this.cJnum = cJnum;
	}
	public String getcLogo() {
		return cLogo;
	}
	public void setcLogo(String cLogo) {
		this.cLogo = cLogo;
	}
	public String getcPsf() {
		return cPsf;
	}
	public void setcPsf(String cPsf) {
		this.cPsf = cPsf;
	}
	public String getcSname() {
		return cSname;
	}
	public void setcSname(String cSname) {
		this.cSname = cSname;
	}
	public String getcType() {
		return cType;
	}
	public void setcType(String cType) {
		this.cType = cType;
	}
	public String getStart_fee() {
		return start_fee;
	}
	public void setStart_fee(String start_fee) {
		this.start_fee = start_fee;
	}
	public String getAverage_shipping_time() {
		return average_shipping_time;
	}
	public void setAverage_shipping_time(String average_shipping_time) {
		this.average_shipping_time = average_shipping_time;
	}
	public String getC_logo() {
		return c_logo;
	}
	public void setC_logo(String c_logo) {
		this.c_logo = c_logo;
	}
	public String getC_address() {
		return c_address;
	}
	public void setC_address(String c_address) {
		this.c_address = c_address;
	}
	/**
	 * Same fallback as getSumSoldCount: a null or empty count becomes "0", anything else is
	 * returned unchanged.
	 */
	public String getCount() {
		return TextUtils.isEmpty(count)?"0":count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getC_ad() {
		return c_ad;
	}
	public void setC_ad(String c_ad) {
		this.c_ad = c_ad;
	}
	public String getC_psf() {
		return c_psf;
	}
	public void setC_psf(String c_psf) {
		this.c_psf = c_psf;
	}
	public String getIs_open() {
		return is_open;
	}
	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}
	public String getC_id() {
		return c_id;
	}
	public void setC_id(String c_id) {
		this.c_id = c_id;
	}
	public String getC_sname() {
		return c_sname;
	}
	public void setC_sname(String c_sname) {
		this.c_sname = c_sname;
	}
	public String getC_des() {
		return c_des;
	}
	public void setC_des(String c_des) {
		this.c_des = c_des;
	}
	public String getC_hao() {
		return c_hao;
	}
	public void setC_hao(String c_hao) {
		this.c_hao = c_hao;
	}
	/**
	 * Unlike getCount, this has no fallback and returns null when order_count was never set.
	 */
	public String getOrder_count() {
		return order_count;
	}
	public void setOrder_count(String order_count) {
		this.order_count = order_count;
	}
	
	
}
