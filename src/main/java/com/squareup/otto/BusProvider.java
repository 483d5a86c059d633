/*
 * Hands every caller the same Bus, created once when the class loads.
 */
package com.squareup.otto;

/**
 * 全局唯一的事件总线
 */
public final class BusProvider {

	private static final Bus BUS = new Bus();

	private BusProvider() {
	}

	public static Bus getInstance() {
		return BUS;
	}
}
