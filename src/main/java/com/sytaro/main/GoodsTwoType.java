/*
 * Serializable data holder for a second-level goods category, carrying string attributes such as
 * code, parent code, name and icon, plus two UI flags. Getters and setters store and return values
 * unchanged, with no checks, so nulls pass through. toString lists every string field first and
 * the two flags last.
 */
package com.sytaro.main;

import java.io.Serializable;

//商品二级类型
public class GoodsTwoType implements Serializable {
    //是否被点击到
    boolean isClick = false;
    /**
     * Separate from isClick: no method here links the two, and both start false.
     */
    boolean isSelected;
    String cAdmin;
    String cAlias;
    String cBelong;//上一级编号
    String cCode;//编号
    String cDes;//简介
    String cEnable;
    String cGrade;
    String cIco;//ICO图标
    String cIsziying;
    String cKeyword;
    String cMod;
    String cName;//type名称
    String cSid;
    String cStatus;
    String listType;
    String view;
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getCAdmin() {
        return cAdmin;
    }

    public void setCAdmin(String cAdmin) {
        this.cAdmin = cAdmin;
    }

    public String getCAlias() {
        return cAlias;
    }

    public void setCAlias(String cAlias) {
        this.cAlias = cAlias;
    }

    public String getCBelong() {
        return cBelong;
    }

    public void setCBelong(String cBelong) {
        this.cBelong = cBelong;
    }

    public String getCCode() {
        return cCode;
    }

    public void setCCode(String cCode) {
        this.cCode = cCode;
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

    public String getCGrade() {
        return cGrade;
    }

    public void setCGrade(String cGrade) {
        this.cGrade = cGrade;
    }

    public String getCIco() {
        return cIco;
    }

    public void setCIco(String cIco) {
        this.cIco = cIco;
    }

    public String getCIsziying() {
        return cIsziying;
    }

    public void setCIsziying(String cIsziying) {
        this.cIsziying = cIsziying;
    }

    public String getCKeyword() {
        return cKeyword;
    }

    public void setCKeyword(String cKeyword) {
        this.cKeyword = cKeyword;
    }

    public String getCMod() {
        return cMod;
    }

    public void setCMod(String cMod) {
        this.cMod = cMod;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getCSid() {
        return cSid;
    }

    public void setCSid(String cSid) {
        this.cSid = cSid;
    }

    public String getCStatus() {
        return cStatus;
    }

    public void setCStatus(String cStatus) {
        this.cStatus = cStatus;
    }
    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }

    @Override
    public String toString() {
        // Unlike GoodsBigType.toString, this has no child list to print; it includes both isClick
        // and isSelected.
        return "GoodsTwoType [cAdmin=" + cAdmin + ", cAlias=" + cAlias
                + ", cBelong=" + cBelong + ", cCode=" + cCode + ", cDes="
                + cDes + ", cEnable=" + cEnable + ", cGrade=" + cGrade
                + ", cIco=" + cIco + ", cIsziying=" + cIsziying
                + ", cKeyword=" + cKeyword + ", cMod=" + cMod + ", cName="
                + cName + ", cSid=" + cSid + ", cStatus=" + cStatus
                + ", listType=" + listType + ", view=" + view + ", isClick="
                + isClick + ", isSelected=" + isSelected + "]";
    }

}
