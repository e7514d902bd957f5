package com.bravilor.itransferEG.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of shopProdCategories: a product category of a shop.
 */
public class ShopProdCategoriesModel implements Serializable {
    @SerializedName("shopId")
    private int shopId;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("productCategoryId")
    private int productCategoryId;
    @SerializedName("productCategoryName")
    private String productCategoryName;

    /**
     * @return The shopId
     */
    public int getShopId() {
        return shopId;
    }

    /**
     * @return The shopName
     */
    public String getShopName() {
        return shopName;
    }

    /**
     * @return The productCategoryId
     */
    public int getProductCategoryId() {
        return productCategoryId;
    }

    /**
     * @return The productCategoryName
     */
    public String getProductCategoryName() {
        return productCategoryName;
    }
}
