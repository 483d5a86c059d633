/*
 * Holds one shop record as a flat set of String fields that are filled through setters and read
 * back through getters, with no checks on the way in. Four getters give missing values a usable
 * default: getScore turns the stored text into a truncated int, and getIsEdit, getSumSoldCount and
 * getTo_user_distance return "0" for null or empty text. The static getShopStar maps an int to a
 * star drawable id from R, so getShopStar(shop.getScore()) picks an image for a shop. toString
 * prints the raw fields, not the defaulted getter values.
 */
package com.sytaro.bean;

import android.text.TextUtils;

import com.eddaojia.ehome.R;

import java.io.Serializable;

/**
 * Implements Serializable but declares no serialVersionUID, so the runtime derives the stream id
 * from the class's members; adding, removing or retyping a field makes copies serialized before
 * the change fail to deserialize. Every field is a String, so numbers and flags keep exactly the
 * text that was stored, and any parsing happens in a getter or in the caller.
 */
public class LifeShopList implements Serializable{
	/**
	 * Every field starts as null. Setters store values as given, and the getters other than the
	 * four defaulting ones return them unchanged, so null can reach callers.
	 */
	private String typename;
	private String acceptname;
	private String acceptphone;
	private String appdate;
	private String average_shipping_time;
	private String balance;
	private String bankname;
	private String bankno;
	private String business;
	private String cAd;
	private String cAddress;
	private String cAppdate;
	private String cArea;
	private String cBus;
	private String cCheck;
	private String cCity;
	private String cComedate;
	private String cCtity;
	private String cDes;
	private String cDps;
	private String cEnable;
	private String cFee;
	private String cGrade;
	private String cHao;
	private String cHours;
	private String cHps;
	private String cId;
	private String cIp;
	private String cJnum;
	private String cLogo;
	private String cMail;
	private String cMain;
	private String cMap;
	private String cMobi;
	private String cMod;
	private String cOrder;
	private String cPass;
	private String cProv;
	private String cPsf;
	private String cQq;
	private String cQuan;
	private String cService;
	private String cSname;
	private String cTel;
	private String cType;
	private String cUname;
	private String cVip;
	private String cWeb;
	private String cZip;
	private String c_city_id;
	private String c_contacts;
	private String deviceid;
	private String devicetype;
	private String discount;
	private String etime;
	private String image1;
	private String image2;
	private String image3;
	private String is_auto_open;
	private String is_open;
	private String is_push;
	private String is_ziying;
	/**
	 * Coordinates are held as text and are never parsed or range-checked in this class.
	 */
	private String latitude;
	private String longitude;
	private String personid;
	private String start_fee;
	private String stime;
	/**
	 * sumSoldCount and to_user_distance are read through getters that report "0" while the stored
	 * text is null or empty.
	 */
	private String sumSoldCount;
	private String to_user_distance;
	private String token;
	private String wxid;
	/**
	 * Kept as text such as "4.5"; only getScore converts it, so setScore accepts text that is not
	 * a number and the failure appears later, when the score is read.
	 */
	private String score;
	private String isEdit;
	/**
	 * Null or empty text is replaced by "0", Float.parseFloat parses the result, and the int cast
	 * truncates toward zero: "4.7" gives 4, "0.9" gives 0 and "-1.5" gives -1. A value too large
	 * for int, such as "1e10", saturates to Integer.MAX_VALUE. Text that is not a number,
	 * including a lone space (which TextUtils does not count as empty), throws
	 * NumberFormatException from this method.
	 */
	public int getScore() {
		return (int)Float.parseFloat(TextUtils.isEmpty(score)?"0":score);
	}
	/**
	 * Stores the text without parsing it, so a malformed score is accepted here and only fails
	 * when getScore runs.
	 */
	public void setScore(String score) {
		this.score = score;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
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
	public String getAverage_shipping_time() {
		return average_shipping_time;
	}
	public void setAverage_shipping_time(String average_shipping_time) {
		this.average_shipping_time = average_shipping_time;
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
	public String getcAd() {
		return cAd;
	}
	public void setcAd(String cAd) {
		this.cAd = cAd;
	}
	public String getcAddress() {
		return cAddress;
	}
	public void setcAddress(String cAddress) {
		this.cAddress = cAddress;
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
	public String getcDps() {
		return cDps;
	}
	public void setcDps(String cDps) {
		this.cDps = cDps;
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
	public String getcGrade() {
		return cGrade;
	}
	public void setcGrade(String cGrade) {
		this.cGrade = cGrade;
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
	public String getcHps() {
		return cHps;
	}
	public void setcHps(String cHps) {
		this.cHps = cHps;
	}
	public String getcId() {
		return cId;
	}
	public void setcId(String cId) {
		this.cId = cId;
	}
	public String getcIp() {
		return cIp;
	}
	public void setcIp(String cIp) {
		this.cIp = cIp;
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
	public String getcOrder() {
		return cOrder;
	}
	public void setcOrder(String cOrder) {
		this.cOrder = cOrder;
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
	public String getcPsf() {
		return cPsf;
	}
	public void setcPsf(String cPsf) {
		this.cPsf = cPsf;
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
	public String getcSname() {
		return cSname;
	}
	public void setcSname(String cSname) {
		this.cSname = cSname;
	}
	public String getcTel() {
		return cTel;
	}
	public void setcTel(String cTel) {
		this.cTel = cTel;
	}
	public String getcType() {
		return cType;
	}
	public void setcType(String cType) {
		this.cType = cType;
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
	
	
	/**
	 * Returns "0" while isEdit is null or empty, so a caller comparing the result with equals
	 * never receives null. Text that is only whitespace is not empty to TextUtils and is returned
	 * unchanged.
	 */
	public String getIsEdit() {
		return TextUtils.isEmpty(isEdit)?"0":isEdit;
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
	public String getIs_open() {
		return is_open;
	}
	public void setIs_open(String is_open) {
		this.is_open = is_open;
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
	public String getStart_fee() {
		return start_fee;
	}
	public void setStart_fee(String start_fee) {
		this.start_fee = start_fee;
	}
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	/**
	 * Returns text, not a number: null or empty becomes "0", and anything else is returned exactly
	 * as stored, so a caller must still parse it before doing arithmetic.
	 */
	public String getSumSoldCount() {
		return TextUtils.isEmpty(sumSoldCount)?"0":sumSoldCount;
	}
	public void setSumSoldCount(String sumSoldCount) {
		this.sumSoldCount = sumSoldCount;
	}
	/**
	 * Same rule as getSumSoldCount: "0" replaces null or empty text, and any other value,
	 * including one that is not numeric, passes through unchanged.
	 */
	public String getTo_user_distance() {
		return TextUtils.isEmpty(to_user_distance)?"0":to_user_distance;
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
	public String getWxid() {
		return wxid;
	}
	public void setWxid(String wxid) {
		this.wxid = wxid;
	}
	@Override
	public String toString() {
		// Reads the fields directly rather than through the getters, so it prints null where
		// getIsEdit, getSumSoldCount or getTo_user_distance would return "0", and prints score as
		// the stored text instead of the truncated int. Fields appear in their declaration order.
		return "LifeShopList [typename=" + typename + ", acceptname="
				+ acceptname + ", acceptphone=" + acceptphone + ", appdate="
				+ appdate + ", average_shipping_time=" + average_shipping_time
				+ ", balance=" + balance + ", bankname=" + bankname
				+ ", bankno=" + bankno + ", business=" + business + ", cAd="
				+ cAd + ", cAddress=" + cAddress + ", cAppdate=" + cAppdate
				+ ", cArea=" + cArea + ", cBus=" + cBus + ", cCheck=" + cCheck
				+ ", cCity=" + cCity + ", cComedate=" + cComedate
				+ ", cCtity=" + cCtity + ", cDes=" + cDes + ", cDps=" + cDps
				+ ", cEnable=" + cEnable + ", cFee=" + cFee + ", cGrade="
				+ cGrade + ", cHao=" + cHao + ", cHours=" + cHours + ", cHps="
				+ cHps + ", cId=" + cId + ", cIp=" + cIp + ", cJnum=" + cJnum
				+ ", cLogo=" + cLogo + ", cMail=" + cMail + ", cMain=" + cMain
				+ ", cMap=" + cMap + ", cMobi=" + cMobi + ", cMod=" + cMod
				+ ", cOrder=" + cOrder + ", cPass=" + cPass + ", cProv="
				+ cProv + ", cPsf=" + cPsf + ", cQq=" + cQq + ", cQuan="
				+ cQuan + ", cService=" + cService + ", cSname=" + cSname
				+ ", cTel=" + cTel + ", cType=" + cType + ", cUname=" + cUname
				+ ", cVip=" + cVip + ", cWeb=" + cWeb + ", cZip=" + cZip
				+ ", c_city_id=" + c_city_id + ", c_contacts=" + c_contacts
				+ ", deviceid=" + deviceid + ", devicetype=" + devicetype
				+ ", discount=" + discount + ", etime=" + etime + ", image1="
				+ image1 + ", image2=" + image2 + ", image3=" + image3
				+ ", is_auto_open=" + is_auto_open + ", is_open=" + is_open
				+ ", is_push=" + is_push + ", is_ziying=" + is_ziying
				+ ", latitude=" + latitude + ", longitude=" + longitude
				+ ", personid=" + personid + ", start_fee=" + start_fee
				+ ", stime=" + stime + ", sumSoldCount=" + sumSoldCount
				+ ", to_user_distance=" + to_user_distance + ", token=" + token
				+ ", wxid=" + wxid + ", score=" + score + ", isEdit=" + isEdit
				+ "]";
	}
	/**
	 * Needs no instance state, so it can be called with any int, not only a parsed score. The
	 * numbers 1 through 4 choose the matching star drawable; every other value, such as 0, 5, 7 or
	 * -2, keeps the star_five default. Traced: a score of "3.9" gives getScore 3, which gives
	 * star_three, while a null score gives 0, which gives star_five.
	 */
	public static int getShopStar(int number){
		// The default is set before the switch, and the switch has no default branch, so any
		// unmatched number returns this value.
		int res = R.drawable.star_five;
		switch(number){
		case 1:
			res = R.drawable.star_one;
			// Each break stops fall-through; without them, case 1 would run on through every later
			// assignment and return star_four instead of star_one.
			break;
		case 2:
			res = R.drawable.star_two;
			break;
		case 3:
			res = R.drawable.star_three;
			break;
		case 4:
			res = R.drawable.star_four;
			break;
		}
		return res;
	}
}
