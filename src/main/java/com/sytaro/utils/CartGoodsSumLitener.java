/*
 * Callback that reports a single integer goods quantity.
 */
package com.sytaro.utils;

public interface CartGoodsSumLitener {
    
    void  onCallback(int num);

}
