/*
 * Holds one product line as String fields for ids, name, image, count, price and the lunchbox
 * pair, set and read through plain accessors with no conversion or checks. It is Serializable with
 * a fixed id, and toString lists every field in declaration order.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class ProductList implements Serializable{
	/**
	 * Fixed at 1L, so the stream id stays the same when fields are added or removed. Added fields
	 * read as null from older data and fields missing from the class are ignored, but changing a
	 * field's type still breaks deserialization.
	 */
	private static final long serialVersionUID = 1L;
	private String c_id;
	private String count;
	private String goodName;
	private String goods_id;
	private String image;
	/**
	 * Price and count stay as text; nothing in this class parses them or combines them with
	 * lunchbox_price.
	 */
	private String price;
	private String product_id;
	private String shopName;
	private String shop_id;
	/**
	 * Set independently of lunchbox_price; no code here keeps the two consistent.
	 */
	private String is_lunchbox;
	private String lunchbox_price;
	public String getIs_lunchbox() {
		return is_lunchbox;
	}
	public void setIs_lunchbox(String is_lunchbox) {
		this.is_lunchbox = is_lunchbox;
	}
	public String getLunchbox_price() {
		return lunchbox_price;
	}
	public void setLunchbox_price(String lunchbox_price) {
		this.lunchbox_price = lunchbox_price;
	}
	public void setC_id(String c_id){
		this.c_id = c_id;
	}	
	public String getC_id(){
		return this.c_id;
	}
	public void setCount(String count){
		this.count = count;
	}	
	public String getCount(){
		return this.count;
	}
	public void setGoodName(String goodName){
		this.goodName = goodName;
	}	
	public String getGoodName(){
		return this.goodName;
	}
	public void setGoods_id(String goods_id){
		this.goods_id = goods_id;
	}	
	public String getGoods_id(){
		return this.goods_id;
	}
	public void setImage(String image){
		this.image = image;
	}	
	public String getImage(){
		return this.image;
	}
	
	public void setPrice(String price){
		this.price = price;
	}	
	public String getPrice(){
		return this.price;
	}
	public void setProduct_id(String product_id){
		this.product_id = product_id;
	}	
	public String getProduct_id(){
		return this.product_id;
	}
	public void setShopName(String shopName){
		this.shopName = shopName;
	}	
	public String getShopName(){
		return this.shopName;
	}
	public void setShop_id(String shop_id){
		this.shop_id = shop_id;
	}	
	public String getShop_id(){
		return this.shop_id;
	}
	@Override
	public String toString() {
		return "ProductList [c_id=" + c_id + ", count=" + count
				+ ", goodName=" + goodName + ", goods_id=" + goods_id
				+ ", image=" + image + ", price=" + price + ", product_id="
				+ product_id + ", shopName=" + shopName + ", shop_id="
				+ shop_id + ", is_lunchbox=" + is_lunchbox
				+ ", lunchbox_price=" + lunchbox_price + "]";
	}
	
	
}
