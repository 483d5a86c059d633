/*
 * One purchasable spec of a product: product id, price, market price, spec text and unit as
 * strings, plus a click flag. ProductsAdapter reads pdt_spec for the label and click for the
 * highlight.
 */
package com.sytaro.bean;

/**
 * 商品规格
 */
public class GoodsProducts {
	private String product_id;
	private String price;
	private String mkt_price;
	private String pdt_spec;
	private String unit;
	/**
	 * Defaults to false. ProductsAdapter draws the orange style wherever this is true, so keeping
	 * it true on one entry gives a single highlight.
	 */
	private boolean click;

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMkt_price() {
		return mkt_price;
	}

	public void setMkt_price(String mkt_price) {
		this.mkt_price = mkt_price;
	}

	public String getPdt_spec() {
		return pdt_spec;
	}

	public void setPdt_spec(String pdt_spec) {
		this.pdt_spec = pdt_spec;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}
}
