package com.sytaro.bean;

/**
 * 门店的商品
 */
public class StoreGoods extends GoodsType {
}
