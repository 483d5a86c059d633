/*
 * Holds one goods item of a promotional activity as plain text fields, with a checked flag and a
 * count kept alongside them. Values go in and out only through the setter/getter pairs, and
 * toString prints every field for logging. Because the class is Serializable, an instance can be
 * written and read back through Java serialization.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class ActivityGoodsType implements Serializable{

	/**
	 * The value is fixed at 1, so serialized instances stay readable after fields are added or
	 * removed. Fields missing from an older stream come back as null or false.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every value here is text, including prices, times and points, so any arithmetic or date
	 * handling must parse it first; an unset field is null. These fields are package-private, so
	 * classes in com.sytaro.bean can read them without the getters.
	 */
	String act_desc,act_id,act_img,act_name,act_type_id,city_id,end_time,ext_info,goods_id,goods_name,is_finished,mkt_price,name,pdt_spec,price,product_id,start_time,points;
	private String roll;
	/**
	 * It starts false, so a new item is unchecked. Being a primitive, it never holds null, unlike
	 * the text fields.
	 */
	boolean isChecked = false;
	/**
	 * The quantity is kept as a String and stays null until setCount is called.
	 */
	String count;
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getRoll() {
		return roll;
	}
	public void setRoll(String roll) {
		this.roll = roll;
	}
	public String getAct_desc() {
		return act_desc;
	}
	public void setAct_desc(String act_desc) {
		this.act_desc = act_desc;
	}
	public String getAct_id() {
		return act_id;
	}
	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}
	public String getAct_img() {
		return act_img;
	}
	public void setAct_img(String act_img) {
		this.act_img = act_img;
	}
	public String getAct_name() {
		return act_name;
	}
	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}
	public String getAct_type_id() {
		return act_type_id;
	}
	public void setAct_type_id(String act_type_id) {
		this.act_type_id = act_type_id;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getExt_info() {
		return ext_info;
	}
	public void setExt_info(String ext_info) {
		this.ext_info = ext_info;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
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
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getMkt_price() {
		return mkt_price;
	}
	public void setMkt_price(String mkt_price) {
		this.mkt_price = mkt_price;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPdt_spec() {
		return pdt_spec;
	}
	public void setPdt_spec(String pdt_spec) {
		this.pdt_spec = pdt_spec;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	
	
	
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	/**
	 * Lists all 21 fields in a bracketed name=value form, including roll, isChecked and count,
	 * which sit outside the main declaration; null fields print as null.
	 */
	@Override
	public String toString() {
		return "ActivityGoodsType [act_desc=" + act_desc + ", act_id=" + act_id
				+ ", act_img=" + act_img + ", act_name=" + act_name
				+ ", act_type_id=" + act_type_id + ", city_id=" + city_id
				+ ", end_time=" + end_time + ", ext_info=" + ext_info
				+ ", goods_id=" + goods_id + ", goods_name=" + goods_name
				+ ", is_finished=" + is_finished + ", mkt_price=" + mkt_price
				+ ", name=" + name + ", pdt_spec=" + pdt_spec + ", price="
				+ price + ", product_id=" + product_id + ", start_time="
				+ start_time + ", points=" + points + ", roll=" + roll
				+ ", isChecked=" + isChecked + ", count=" + count + "]";
	}
	
	

	
}
