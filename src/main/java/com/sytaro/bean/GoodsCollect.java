package com.sytaro.bean;

/**
 * 收藏的商品
 */
public class GoodsCollect extends GoodsSearch {
}
