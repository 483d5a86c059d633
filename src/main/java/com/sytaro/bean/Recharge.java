/*
 * Groups a charge_money string with a list of RechargeGoods, each a flat set of String fields for
 * one goods entry and its act_ data. Both classes only store and return values through accessors,
 * with no parsing, validation or copying. Recharge's toString embeds the list's own text, so with
 * a java.util list each RechargeGoods prints through its own toString.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the runtime derives one from the class's members and a field
 * change makes earlier serialized copies unreadable. Serializing a Recharge also writes goodsList,
 * so the list object must itself be Serializable, as ArrayList is; otherwise
 * NotSerializableException is thrown.
 */
public class Recharge implements Serializable{
	private String charge_money;
	/**
	 * Stays null until setGoodsList is called, so code iterating getGoodsList must allow for null.
	 */
	private  List<RechargeGoods> goodsList;
	public String getCharge_money() {
		return charge_money;
	}

	public void setCharge_money(String charge_money) {
		this.charge_money = charge_money;
	}

	/**
	 * Returns the stored reference itself, so changes made through the returned list show up in
	 * this Recharge and in any other holder of that list.
	 */
	public List<RechargeGoods> getGoodsList() {
		return goodsList;
	}

	/**
	 * Keeps the caller's list without copying it, so the caller and this object share the same
	 * list afterwards.
	 */
	public void setGoodsList(List<RechargeGoods> goodsList) {
		this.goodsList = goodsList;
	}

	@Override
	public String toString() {
		// A null list prints as "null" and an empty ArrayList prints as "[]".
		return "Recharge [charge_money=" + charge_money + ", goodsList="
				+ goodsList + "]";
	}

	/**
	 * A static nested class holds no reference to an enclosing Recharge, so it can be created and
	 * serialized on its own; it too relies on a runtime-derived serialVersionUID.
	 */
	public static class RechargeGoods implements Serializable {
		
		/**
		 * The price-like fields (oldprice, mkt_price, newprice, price, points) and the counts
		 * (count, oldcount) are independent strings; nothing here parses, compares or derives one
		 * from another.
		 */
		private String oldprice;
		private String city_id;
		private String pdt_spec;
		private String sort;
		private String count;
		private String goods_name;
		private String mkt_price;
		private String act_name;
		private String name;
		private String act_desc;
		private String act_img;
		private String act_id;
		private String is_finished;
		private String product_id;
		private String points;
		/**
		 * Separate from Recharge.charge_money; neither class copies or checks one against the
		 * other.
		 */
		private String charge_money;
		private String goods_id;
		private String act_type_id;
		/**
		 * The times are stored as given, with no format imposed, and is_finished is not derived
		 * from them.
		 */
		private String start_time;
		private String end_time;
		private String newprice;
		private String oldcount;
		private String price;
		private String ext_info;
		public String getOldprice() {
			return oldprice;
		}

		public void setOldprice(String oldprice) {
			this.oldprice = oldprice;
		}

		public String getCity_id() {
			return city_id;
		}

		public void setCity_id(String city_id) {
			this.city_id = city_id;
		}

		public String getPdt_spec() {
			return pdt_spec;
		}

		public void setPdt_spec(String pdt_spec) {
			this.pdt_spec = pdt_spec;
		}

		public String getSort() {
			return sort;
		}

		public void setSort(String sort) {
			this.sort = sort;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getMkt_price() {
			return mkt_price;
		}

		public void setMkt_price(String mkt_price) {
			this.mkt_price = mkt_price;
		}

		public String getAct_name() {
			return act_name;
		}

		public void setAct_name(String act_name) {
			this.act_name = act_name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAct_desc() {
			return act_desc;
		}

		public void setAct_desc(String act_desc) {
			this.act_desc = act_desc;
		}

		public String getAct_img() {
			return act_img;
		}

		public void setAct_img(String act_img) {
			this.act_img = act_img;
		}

		public String getAct_id() {
			return act_id;
		}

		public void setAct_id(String act_id) {
			this.act_id = act_id;
		}

		public String getIs_finished() {
			return is_finished;
		}

		public void setIs_finished(String is_finished) {
			this.is_finished = is_finished;
		}

		public String getProduct_id() {
			return product_id;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public String getPoints() {
			return points;
		}

		public void setPoints(String points) {
			this.points = points;
		}

		public String getCharge_money() {
			return charge_money;
		}

		public void setCharge_money(String charge_money) {
			this.charge_money = charge_money;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public String getAct_type_id() {
			return act_type_id;
		}

		public void setAct_type_id(String act_type_id) {
			this.act_type_id = act_type_id;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		
		public String getNewprice() {
			return newprice;
		}

		public void setNewprice(String newprice) {
			this.newprice = newprice;
		}

		public String getOldcount() {
			return oldcount;
		}

		public void setOldcount(String oldcount) {
			this.oldcount = oldcount;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getExt_info() {
			return ext_info;
		}

		public void setExt_info(String ext_info) {
			this.ext_info = ext_info;
		}

		@Override
		public String toString() {
			// Lists every field in declaration order and prints null fields as "null".
			return "RechargeGoods [oldprice=" + oldprice + ", city_id="
					+ city_id + ", pdt_spec=" + pdt_spec + ", sort=" + sort
					+ ", count=" + count + ", goods_name=" + goods_name
					+ ", mkt_price=" + mkt_price + ", act_name=" + act_name
					+ ", name=" + name + ", act_desc=" + act_desc
					+ ", act_img=" + act_img + ", act_id=" + act_id
					+ ", is_finished=" + is_finished + ", product_id="
					+ product_id + ", points=" + points + ", charge_money="
					+ charge_money + ", goods_id=" + goods_id
					+ ", act_type_id=" + act_type_id + ", start_time="
					+ start_time + ", end_time=" + end_time + ", newprice="
					+ newprice + ", oldcount=" + oldcount + ", price=" + price
					+ ", ext_info=" + ext_info + "]";
		}
		
		
	}
}
