/*
 * Carries the list of ExpenseRecord entries for a balance detail, null until set.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 余额明细（充值/消费记录）
 */
public class Account {
	private List<ExpenseRecord> list;

	public List<ExpenseRecord> getList() {
		return list;
	}

	public void setList(List<ExpenseRecord> list) {
		this.list = list;
	}
}
