/*
 * Holds a product's review summary: total review count, score and good-review rate, each as an
 * unparsed string.
 */
package com.sytaro.bean;

/**
 * 商品评价汇总
 */
public class DianPingSum {
	private String allCount;
	private String score;
	private String goodRate;

	public String getAllCount() {
		return allCount;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getGoodRate() {
		return goodRate;
	}

	public void setGoodRate(String goodRate) {
		this.goodRate = goodRate;
	}
}
