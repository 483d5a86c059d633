/*
 * Tracks a 1-based page number that callers move with resetPage, nextPage and previousPage.
 */
package com.sytaro.city;

/**
 * 列表页码。优惠券列表一次取完，只有一页，翻过最后一页时 isMore 为真。
 */
public class Pager {
	private static final int LAST_PAGE = 1;
	private int page = 1;

	public void resetPage() {
		page = 1;
	}

	public void nextPage() {
		page++;
	}

	public void previousPage() {
		page--;
	}

	/** 是否已超出最后一页 */
	public boolean isMore() {
		// With LAST_PAGE at 1, page 1 gives false and page 2 gives true; nothing stops
		// previousPage from going below 1.
		return page > LAST_PAGE;
	}
}
