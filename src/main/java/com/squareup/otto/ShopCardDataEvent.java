/*
 * Event object carrying one boolean flag, set at construction and only read afterwards.
 */
package com.squareup.otto;

public class ShopCardDataEvent {

    private boolean isToShopCard;

    public ShopCardDataEvent(boolean isToShopCard) {
        this.isToShopCard = isToShopCard;
    }

    public boolean isToShopCard() {
        return isToShopCard;
    }
}
