package com.bravilor.itransferEG.model;

import java.util.Comparator;

/**
 * A shop, as shown in the shop spinner. An instance is also the comparator of the shop set, which
 * keeps one shop per shopId.
 */
public class ShopModel implements Comparator<ShopModel> {
    private int shopId;
    private String shopName;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public int compare(ShopModel first, ShopModel second) {
        return Integer.compare(first.shopId, second.shopId);
    }

    @Override
    public String toString() {
        return shopName;
    }
}
