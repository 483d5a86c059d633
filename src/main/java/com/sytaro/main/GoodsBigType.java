/*
 * Serializable data holder for a top-level goods category. It carries a set of string attributes,
 * the list of its second-level GoodsTwoType entries and an isSelected flag. Every field has a
 * plain getter and setter with no validation, so any value, including null, is accepted. toString
 * prints all fields, including the nested list's own toString output.
 */
package com.sytaro.main;

import java.io.Serializable;
import java.util.List;

//商品大类型,对应其下面的二级类型
public class GoodsBigType implements Serializable {

    String c_code;
    String c_sid;
    String c_name;
    String c_belong;
    String c_grade;
    String c_enable;
    String c_alias;
    String c_admin;
    String c_mod;
    String c_keyword;
    String c_des;
    String c_ico;
    /**
     * Accessed through getGoodsTwoTypes and setGoodsTwoTypes and null until set. The setter stores
     * the caller's list reference, so later changes to that list show here. Serializing needs the
     * stored List implementation to be serializable too; GoodsTwoType itself is.
     */
    List<GoodsTwoType> mGoodsTwoTypes;
    /**
     * Defaults to false; only setSelected changes it.
     */
    boolean isSelected;

    public String getC_code() {
        return c_code;
    }

    public void setC_code(String c_code) {
        this.c_code = c_code;
    }

    public String getC_sid() {
        return c_sid;
    }

    public void setC_sid(String c_sid) {
        this.c_sid = c_sid;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getC_belong() {
        return c_belong;
    }

    public void setC_belong(String c_belong) {
        this.c_belong = c_belong;
    }

    public String getC_grade() {
        return c_grade;
    }

    public void setC_grade(String c_grade) {
        this.c_grade = c_grade;
    }

    public String getC_enable() {
        return c_enable;
    }

    public void setC_enable(String c_enable) {
        this.c_enable = c_enable;
    }

    public String getC_alias() {
        return c_alias;
    }

    public void setC_alias(String c_alias) {
        this.c_alias = c_alias;
    }

    public String getC_admin() {
        return c_admin;
    }

    public void setC_admin(String c_admin) {
        this.c_admin = c_admin;
    }

    public String getC_mod() {
        return c_mod;
    }

    public void setC_mod(String c_mod) {
        this.c_mod = c_mod;
    }

    public String getC_keyword() {
        return c_keyword;
    }

    public void setC_keyword(String c_keyword) {
        this.c_keyword = c_keyword;
    }

    public String getC_des() {
        return c_des;
    }

    public void setC_des(String c_des) {
        this.c_des = c_des;
    }

    public String getC_ico() {
        return c_ico;
    }

    public void setC_ico(String c_ico) {
        this.c_ico = c_ico;
    }

    public List<GoodsTwoType> getGoodsTwoTypes() {
        return mGoodsTwoTypes;
    }

    public void setGoodsTwoTypes(List<GoodsTwoType> goodsTwoTypes) {
        mGoodsTwoTypes = goodsTwoTypes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        return "GoodsBigType [c_code=" + c_code + ", c_sid=" + c_sid
                + ", c_name=" + c_name + ", c_belong=" + c_belong
                + ", c_grade=" + c_grade + ", c_enable=" + c_enable
                + ", c_alias=" + c_alias + ", c_admin=" + c_admin + ", c_mod="
                + c_mod + ", c_keyword=" + c_keyword + ", c_des=" + c_des
                + ", c_ico=" + c_ico + ", mGoodsTwoTypes=" + mGoodsTwoTypes
                + ", isSelected=" + isSelected + "]";
    }

}
