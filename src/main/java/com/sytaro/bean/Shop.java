/*
 * Holds one shop record together with paging data and a list of shop entries, as plain mutable
 * state with no logic beyond storing and printing it. Every scalar value is a String, including
 * ones the field notes describe as fees, prices and flags, so parsing and validation are left to
 * callers. Each c-prefixed field has two accessor pairs, one spelled getcX/setcX and one spelled
 * getCX/setCX. Both pairs read and write the same field, so a value written through either
 * spelling is seen by both. Instances can go through Java serialization, and toString renders the
 * whole state in declaration order.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null
 * until a setter or same-package code assigns it.
 */
public class Shop implements Serializable {

  /**
   * Fixed at 1L so Java serialization still accepts streams written before compatible edits to the
   * class; changing it makes previously serialized Shop data fail to deserialize with an
   * InvalidClassException.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Fields have package access, so other classes in com.sytaro.bean can read or overwrite them
   * directly without going through the setters. totalPage is kept as text, so a caller needing a
   * page count must parse it and handle null or non-numeric values.
   */
  String totalPage;
  /**
   * Serializing a Shop works only if the Takeaway object held here is itself serializable or null;
   * otherwise writing throws NotSerializableException.
   */
  Takeaway page;
  /**
   * The same serialization rule applies to the List implementation and to each element it holds.
   */
  List<TakeawayShopList> shopList;
  String cAd;// 广告
  String cAddress;// 地址
  String cAppdate;// 客户端升级标志
  String cArea;// 所属地区
  String cBus;// 营业时间
  String cCheck;// 验证标志读取方式
  String cCtity;// 送货范围列表
  String cDes;// 店家介绍
  String cEnable;
  /**
   * Stored as text like every other value, so any arithmetic needs explicit parsing. For example,
   * joining a fee of "5" and a minimum order of "20" as strings gives "520" rather than 25.
   */
  String cFee;// 送货费用()
  String cGrade;
  String cHao;// 公告号码
  String cHours;
  String cHps;
  String cId;
  String cIp;// 服务器地址
  String cJnum;// 接受订单的方式
  String cLogo;// 店家logo
  String cMail;
  String cMain;
  String cMap;
  String cMobi;
  String cMod;
  String cOrder;// 最低起送价
  String cPass;
  String cProv;// 所属省份
  String cPsf;
  String cQq;
  String cQuan;
  /**
   * Nothing in the setters checks length or format, so the eleven-digit note describes the
   * expected input, not something this class enforces.
   */
  String cService;// 客服电话-11位
  String cSname;// 商家名字
  String cTel;
  String cType;// 商家类型
  String cUname;// 公告文字
  String cVip;// 商家是否VIP
  String cWeb;
  String cZip;
  
  /**
   * Plain accessor that returns exactly what was last set, or null if nothing was set; no default
   * is substituted.
   */
  public String getTotalPage() {
    return totalPage;
  }

  public void setTotalPage(String totalPage) {
    this.totalPage = totalPage;
  }

  public Takeaway getPage() {
    return page;
  }

  public void setPage(Takeaway page) {
    this.page = page;
  }

  /**
   * Returns the stored list reference itself, so changes a caller makes to the returned list are
   * visible through this Shop, and the reverse also holds.
   */
  public List<TakeawayShopList> getShopList() {
    return shopList;
  }

  /**
   * Keeps the caller's list reference without copying it, so a later change to that list by the
   * caller also changes this Shop's contents.
   */
  public void setShopList(List<TakeawayShopList> shopList) {
    this.shopList = shopList;
  }

  /**
   * Starts the accessor family with a lowercase c after get and set. Each method here has a twin
   * in the capitalised family further down that touches the same field.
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

  /**
   * Starts the second accessor family, with the c capitalised. These duplicate the lowercase
   * accessors above field for field, so adding or renaming a field means updating both pairs to
   * keep them in step.
   */
  public String getCAd() {
    return cAd;
  }

  public void setCAd(String cAd) {
    this.cAd = cAd;
  }

  public String getCAddress() {
    return cAddress;
  }

  public void setCAddress(String cAddress) {
    this.cAddress = cAddress;
  }

  public String getCAppdate() {
    return cAppdate;
  }

  public void setCAppdate(String cAppdate) {
    this.cAppdate = cAppdate;
  }

  public String getCArea() {
    return cArea;
  }

  public void setCArea(String cArea) {
    this.cArea = cArea;
  }

  public String getCBus() {
    return cBus;
  }

  public void setCBus(String cBus) {
    this.cBus = cBus;
  }

  public String getCCheck() {
    return cCheck;
  }

  public void setCCheck(String cCheck) {
    this.cCheck = cCheck;
  }

  public String getCCtity() {
    return cCtity;
  }

  public void setCCtity(String cCtity) {
    this.cCtity = cCtity;
  }

  public String getCDes() {
    return cDes;
  }

  public void setCDes(String cDes) {
    this.cDes = cDes;
  }

  public String getCEnable() {
    return cEnable;
  }

  public void setCEnable(String cEnable) {
    this.cEnable = cEnable;
  }

  public String getCFee() {
    return cFee;
  }

  public void setCFee(String cFee) {
    this.cFee = cFee;
  }

  public String getCGrade() {
    return cGrade;
  }

  public void setCGrade(String cGrade) {
    this.cGrade = cGrade;
  }

  public String getCHao() {
    return cHao;
  }

  public void setCHao(String cHao) {
    this.cHao = cHao;
  }

  public String getCHours() {
    return cHours;
  }

  public void setCHours(String cHours) {
    this.cHours = cHours;
  }

  public String getCHps() {
    return cHps;
  }

  public void setCHps(String cHps) {
    this.cHps = cHps;
  }

  public String getCId() {
    return cId;
  }

  public void setCId(String cId) {
    this.cId = cId;
  }

  public String getCIp() {
    return cIp;
  }

  public void setCIp(String cIp) {
    this.cIp = cIp;
  }

  public String getCJnum() {
    return cJnum;
  }

  public void setCJnum(String cJnum) {
    this.cJnum = cJnum;
  }

  public String getCLogo() {
    return cLogo;
  }

  public void setCLogo(String cLogo) {
    this.cLogo = cLogo;
  }

  public String getCMail() {
    return cMail;
  }

  public void setCMail(String cMail) {
    this.cMail = cMail;
  }

  public String getCMain() {
    return cMain;
  }

  public void setCMain(String cMain) {
    this.cMain = cMain;
  }

  public String getCMap() {
    return cMap;
  }

  public void setCMap(String cMap) {
    this.cMap = cMap;
  }

  public String getCMobi() {
    return cMobi;
  }

  public void setCMobi(String cMobi) {
    this.cMobi = cMobi;
  }

  public String getCMod() {
    return cMod;
  }

  public void setCMod(String cMod) {
    this.cMod = cMod;
  }

  public String getCOrder() {
    return cOrder;
  }

  public void setCOrder(String cOrder) {
    this.cOrder = cOrder;
  }

  public String getCPass() {
    return cPass;
  }

  public void setCPass(String cPass) {
    this.cPass = cPass;
  }

  public String getCProv() {
    return cProv;
  }

  public void setCProv(String cProv) {
    this.cProv = cProv;
  }

  public String getCPsf() {
    return cPsf;
  }

  public void setCPsf(String cPsf) {
    this.cPsf = cPsf;
  }

  public String getCQq() {
    return cQq;
  }

  public void setCQq(String cQq) {
    this.cQq = cQq;
  }

  public String getCQuan() {
    return cQuan;
  }

  public void setCQuan(String cQuan) {
    this.cQuan = cQuan;
  }

  public String getCService() {
    return cService;
  }

  public void setCService(String cService) {
    this.cService = cService;
  }

  public String getCSname() {
    return cSname;
  }

  public void setCSname(String cSname) {
    this.cSname = cSname;
  }

  public String getCTel() {
    return cTel;
  }

  public void setCTel(String cTel) {
    this.cTel = cTel;
  }

  public String getCType() {
    return cType;
  }

  public void setCType(String cType) {
    this.cType = cType;
  }

  public String getCUname() {
    return cUname;
  }

  public void setCUname(String cUname) {
    this.cUname = cUname;
  }

  public String getCVip() {
    return cVip;
  }

  public void setCVip(String cVip) {
    this.cVip = cVip;
  }

  public String getCWeb() {
    return cWeb;
  }

  public void setCWeb(String cWeb) {
    this.cWeb = cWeb;
  }

  public String getCZip() {
    return cZip;
  }

  public void setCZip(String cZip) {
    this.cZip = cZip;
  }

  @Override
  public String toString() {
    // Builds the text by string concatenation in field declaration order, so an unset field
    // appears as the word null. page and shopList are rendered through their own toString methods.
    // A newly added field appears in the output only if it is appended here by hand.
    return "Shop [totalPage=" + totalPage + ", page=" + page + ", shopList=" + shopList + ", cAd="
        + cAd + ", cAddress=" + cAddress + ", cAppdate=" + cAppdate + ", cArea=" + cArea + ", cBus="
        + cBus + ", cCheck=" + cCheck + ", cCtity=" + cCtity + ", cDes=" + cDes + ", cEnable="
        + cEnable + ", cFee=" + cFee + ", cGrade=" + cGrade + ", cHao=" + cHao + ", cHours=" + cHours
        + ", cHps=" + cHps + ", cId=" + cId + ", cIp=" + cIp + ", cJnum=" + cJnum + ", cLogo="
        + cLogo + ", cMail=" + cMail + ", cMain=" + cMain + ", cMap=" + cMap + ", cMobi=" + cMobi
        + ", cMod=" + cMod + ", cOrder=" + cOrder + ", cPass=" + cPass + ", cProv=" + cProv
        + ", cPsf=" + cPsf + ", cQq=" + cQq + ", cQuan=" + cQuan + ", cService=" + cService
        + ", cSname=" + cSname + ", cTel=" + cTel + ", cType=" + cType + ", cUname=" + cUname
        + ", cVip=" + cVip + ", cWeb=" + cWeb + ", cZip=" + cZip + "]";
  }

}
