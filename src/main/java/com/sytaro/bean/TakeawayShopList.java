/*
 * Holds one record as a serializable bean. Every field is a String. Each getter returns its field
 * directly, and each setter assigns its field with no check, trim or conversion. toString joins
 * all the fields into one line. No method reads another field or keeps derived state, so fields
 * can be set in any order and an unset field stays null. Because the class is Serializable and no
 * field is transient, every value, to_user_distance included, goes with a serialized instance.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * Declares no constructor, so Java supplies a public no-argument one that leaves every field null.
 * Callers fill it through the setters or, inside the package, by writing the fields directly.
 */
public class TakeawayShopList implements Serializable {
	/**
	 * Fixed at 1L, so a stream written before a String field was added or removed still reads into
	 * this class. Java serialization leaves a field missing from the stream at null and skips
	 * stream values that have no matching field.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields are package-private, so any class in com.sytaro.bean can read or write them directly
	 * and bypass the setters.
	 */
	String acceptname;
	String acceptphone;
	String appdate;
	String average_shipping_time;
	String balancec;
	String bankname;
	String bankno;
	String business;
	String cAd;
	String cAddress;
	String cAppdate;
	String cArea;
	String cBus;
	String cCheck;
	String cCity;
	String cComedate;
	/**
	 * Separate from cCity above. Each has its own accessor pair and toString entry, and writing
	 * one leaves the other unchanged.
	 */
	String cCtity;
	String cDes;
	String cDps;
	String cEnable;
	String cFee;
	String cGrade;
	String cHao;
	String cHours;
	String cHps;
	String cId;
	String cIp;
	String cJnum;
	String cLogo;
	String cMail;
	String cMain;
	String cMap;
	String cMobi;
	String cMod;
	String cOrder;
	String cPass;
	String cProv;
	String cPsf;
	String cQq;
	String cQuan;
	String cService;
	String cSname;
	String cTel;
	String cUname;
	String cVip;
	String cWeb;
	String cZip;
	String c_contacts;
	String c_city_id;
	String deviceid;
	String devicetype;
	String discount;
	String etime;
	/**
	 * Three separate fields rather than a collection, so another image slot would need its own
	 * field, getter, setter and toString entry.
	 */
	String image1;
	String image2;
	String image3;
	String isEdit;
	String is_auto_open;
	String is_open;
	String is_push;
	String is_ziying;
	/**
	 * latitude and longitude are kept as text with no parsing, so any format, or an empty string,
	 * passes through unchanged. A caller that needs numbers must parse them and handle a bad value
	 * itself.
	 */
	String latitude;
	String longitude;
	String personid;
	String start_fee;
	String stime;
	String token;
	String wxid;

    /**
     * Reads to_user_distance, which is declared below these two accessors. Java lets methods refer
     * to fields declared later in the class body.
     */
    public String getTo_user_distance() {
		return to_user_distance;
	}

	public void setTo_user_distance(String to_user_distance) {
		this.to_user_distance = to_user_distance;
	}

	/**
	 * Declared apart from the other fields, after its accessors, but it is an ordinary
	 * package-private field like them. It is serialized with the rest and printed by toString just
	 * after cGrade.
	 */
	String to_user_distance;

	/**
	 * Like every accessor in this class, the getter returns the stored reference and the setter
	 * overwrites it. Passing null clears the value, and repeated calls keep only the last one.
	 */
	public String getcId() {
		return cId;
	}
	public void setcId(String cId) {
		this.cId = cId;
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
	public String getBalancec() {
		return balancec;
	}
	public void setBalancec(String balancec) {
		this.balancec = balancec;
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
	/**
	 * The lower-case c after get or set repeats the field name as declared. Renaming a field such
	 * as cAd therefore means renaming its getter and setter by hand to keep them paired.
	 */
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
	public String getC_contacts() {
		return c_contacts;
	}
	public void setC_contacts(String c_contacts) {
		this.c_contacts = c_contacts;
	}
	public String getC_city_id() {
		return c_city_id;
	}
	public void setC_city_id(String c_city_id) {
		this.c_city_id = c_city_id;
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
	/**
	 * The is_ fields are Strings, not booleans, so each getter returns whatever text was set, or
	 * null. Nothing here limits them to a fixed set of values.
	 */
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
	/**
	 * No arithmetic happens in this class, so start_fee, discount and cFee hold exactly the
	 * strings passed in, and an empty or non-numeric value is stored as given.
	 */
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
	
	/**
	 * Builds the result by string concatenation, in which a null field prints as the text null; a
	 * fresh instance yields acceptname=null, acceptphone=null and so on. Fields appear in
	 * declaration order except to_user_distance, which comes after cGrade. A newly added field
	 * appears in the output only once it is added to this chain.
	 */
	@Override
	public String toString() {
		// The output begins with a fixed literal class name and wraps the pairs in square
		// brackets, separated by a comma and a space. A renamed class would still print the old
		// literal until this text is edited.
		return "TakeawayShopList [acceptname=" + acceptname + ", acceptphone="
				+ acceptphone + ", appdate=" + appdate
				+ ", average_shipping_time=" + average_shipping_time
				+ ", balancec=" + balancec + ", bankname=" + bankname
				+ ", bankno=" + bankno + ", business=" + business + ", cAd="
				+ cAd + ", cAddress=" + cAddress + ", cAppdate=" + cAppdate
				+ ", cArea=" + cArea + ", cBus=" + cBus + ", cCheck=" + cCheck
				+ ", cCity=" + cCity + ", cComedate=" + cComedate
				+ ", cCtity=" + cCtity + ", cDes=" + cDes + ", cDps=" + cDps
				+ ", cEnable=" + cEnable + ", cFee=" + cFee + ", cGrade="
				+ cGrade + ", to_user_distance="
				+ to_user_distance + ", cHao=" + cHao + ", cHours=" + cHours
				+ ", cHps=" + cHps + ", cId=" + cId + ", cIp=" + cIp
				+ ", cJnum=" + cJnum + ", cLogo=" + cLogo + ", cMail=" + cMail
				+ ", cMain=" + cMain + ", cMap=" + cMap + ", cMobi=" + cMobi
				+ ", cMod=" + cMod + ", cOrder=" + cOrder + ", cPass=" + cPass
				+ ", cProv=" + cProv + ", cPsf=" + cPsf + ", cQq=" + cQq
				+ ", cQuan=" + cQuan + ", cService=" + cService + ", cSname="
				+ cSname + ", cTel=" + cTel + ", cUname=" + cUname + ", cVip="
				+ cVip + ", cWeb=" + cWeb + ", cZip=" + cZip + ", c_contacts="
				+ c_contacts + ", c_city_id=" + c_city_id + ", deviceid="
				+ deviceid + ", devicetype=" + devicetype + ", discount="
				+ discount + ", etime=" + etime + ", image1=" + image1
				+ ", image2=" + image2 + ", image3=" + image3 + ", isEdit="
				+ isEdit + ", is_auto_open=" + is_auto_open + ", is_open="
				+ is_open + ", is_push=" + is_push + ", is_ziying="
				+ is_ziying + ", latitude=" + latitude + ", longitude="
				+ longitude + ", personid=" + personid + ", start_fee="
				+ start_fee + ", stime=" + stime + ", token=" + token
				+ ", wxid=" + wxid + "]";
	}
	
}
