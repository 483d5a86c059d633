/*
 * Holds the summary counts for a shop's reviews as String fields with plain getters and setters,
 * and is Serializable. Only getAllCount substitutes "0" for a null or empty value; every other
 * getter returns the field as stored, possibly null.
 */
package com.sytaro.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ShopDetailPingjiaNum implements Serializable{
	private static final long serialVersionUID = 1L;
	String totalPage;
	String threeCount;
	String oneCount;
	String noReplyCount;
	String noReplyBadCount;
	String fourCount;
	String fiveCount;
	/**
	 * Despite the name, this holds a single String, not a parsed list, so any list structure stays
	 * inside the text.
	 */
	String dianPingList;
	String twoCount;
	String allCount;
	String badCount;
	String goodRate;
	String goodCount;
	String score;
	
	public String getDianPingList() {
		return dianPingList;
	}
	public void setDianPingList(String dianPingList) {
		this.dianPingList = dianPingList;
	}
	public String getFiveCount() {
		return fiveCount;
	}
	public void setFiveCount(String fiveCount) {
		this.fiveCount = fiveCount;
	}
	public String getFourCount() {
		return fourCount;
	}
	public void setFourCount(String fourCount) {
		this.fourCount = fourCount;
	}
	public String getNoReplyBadCount() {
		return noReplyBadCount;
	}
	public void setNoReplyBadCount(String noReplyBadCount) {
		this.noReplyBadCount = noReplyBadCount;
	}
	public String getNoReplyCount() {
		return noReplyCount;
	}
	public void setNoReplyCount(String noReplyCount) {
		this.noReplyCount = noReplyCount;
	}
	public String getOneCount() {
		return oneCount;
	}
	public void setOneCount(String oneCount) {
		this.oneCount = oneCount;
	}
	public String getThreeCount() {
		return threeCount;
	}
	public void setThreeCount(String threeCount) {
		this.threeCount = threeCount;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public String getTwoCount() {
		return twoCount;
	}
	public void setTwoCount(String twoCount) {
		this.twoCount = twoCount;
	}
	/**
	 * TextUtils.isEmpty covers both null and "", so an unset total reads as "0" while an unset
	 * goodCount or badCount reads as null.
	 */
	public String getAllCount() {
		return TextUtils.isEmpty(allCount)?"0":allCount;
	}
	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}
	public String getGoodRate() {
		return goodRate;
	}
	public void setGoodRate(String goodRate) {
		this.goodRate = goodRate;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getBadCount() {
		return badCount;
	}
	public void setBadCount(String badCount) {
		this.badCount = badCount;
	}
	public String getGoodCount() {
		return goodCount;
	}
	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}
	
	
}
