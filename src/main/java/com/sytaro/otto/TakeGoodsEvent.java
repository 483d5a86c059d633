/*
 * Immutable event describing a goods selection: goods id, product id and quantity, all fixed in
 * the constructor and exposed only through getters, with no range check on the quantity.
 */
package com.sytaro.otto;

/**
 * 选货事件
 *
 */
public class TakeGoodsEvent {
	private String goodsId;
	private String productId;
	private int takeNum;
	
	public TakeGoodsEvent(String goodsId,String productId,int takeNum){
		this.goodsId = goodsId;
		this.productId = productId;
		this.takeNum = takeNum;
	}
	
	public String getGoodsId() {
		return goodsId;
	}
	
	public String getProductId() {
		return productId;
	}

	public int getTakeNum() {
		return takeNum;
	}
}
