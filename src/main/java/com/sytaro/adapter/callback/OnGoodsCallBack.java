package com.sytaro.adapter.callback;

/**
 * Asks for a goods item, given by its goods id and product id, to be added to the cart.
 */
public interface OnGoodsCallBack {

    public void onGoods(String goodsId, String productId);

}
