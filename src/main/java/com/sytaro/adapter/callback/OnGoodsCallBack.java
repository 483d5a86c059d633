package com.sytaro.adapter.callback;

/**
 * Reports the cart's goods count and total money, both passed as strings.
 */
public interface OnGoodsCallBack {

    public void onGoods(String inCartGoodsCount, String totalMoney);

}
