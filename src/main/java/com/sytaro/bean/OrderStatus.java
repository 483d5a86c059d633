/*
 * Pairs a nested Shipping record with a member string. Shipping holds a status string and six
 * step-time strings (create, allocating, receive order, arrive shop, take goods, arrive user),
 * each kept as text with no parsing or checks.
 */
package com.sytaro.bean;

/**
 * 订单配送进度
 */
public class OrderStatus {
	/**
	 * Null until setShipping runs. Shipping is a static nested class, so it can be built without
	 * an enclosing OrderStatus.
	 */
	private Shipping shipping;
	/**
	 * A plain String rather than a structured type; this class neither splits nor parses it.
	 */
	private String member;

	public Shipping getShipping() {
		return shipping;
	}

	public void setShipping(Shipping shipping) {
		this.shipping = shipping;
	}

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}

	/** 配送状态 0 到 5 及各步时间 */
	public static class Shipping {
		/**
		 * Nothing in Shipping checks status against the time fields, so a reader must not assume a
		 * step's time is set just because status has moved past that step.
		 */
		private String status;
		/**
		 * Each *_time_str value is kept as received text, so comparing or formatting it needs
		 * parsing by the caller.
		 */
		private String create_time_str;
		private String allocating_time_str;
		private String receive_order_time_str;
		private String arrive_shop_time_str;
		private String take_goods_time_str;
		private String arrive_user_time_str;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getCreate_time_str() {
			return create_time_str;
		}

		public void setCreate_time_str(String create_time_str) {
			this.create_time_str = create_time_str;
		}

		public String getAllocating_time_str() {
			return allocating_time_str;
		}

		public void setAllocating_time_str(String allocating_time_str) {
			this.allocating_time_str = allocating_time_str;
		}

		public String getReceive_order_time_str() {
			return receive_order_time_str;
		}

		public void setReceive_order_time_str(String receive_order_time_str) {
			this.receive_order_time_str = receive_order_time_str;
		}

		public String getArrive_shop_time_str() {
			return arrive_shop_time_str;
		}

		public void setArrive_shop_time_str(String arrive_shop_time_str) {
			this.arrive_shop_time_str = arrive_shop_time_str;
		}

		public String getTake_goods_time_str() {
			return take_goods_time_str;
		}

		public void setTake_goods_time_str(String take_goods_time_str) {
			this.take_goods_time_str = take_goods_time_str;
		}

		public String getArrive_user_time_str() {
			return arrive_user_time_str;
		}

		public void setArrive_user_time_str(String arrive_user_time_str) {
			this.arrive_user_time_str = arrive_user_time_str;
		}
	}
}
