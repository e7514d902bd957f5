package com.bravilor.itransferEG.model;

/**
 * A product category of a shop, as shown in the category spinner.
 */
public class ShopCategoryModel {
    private int shopId;
    private String shopName;
    private int productCategoryId;
    private String productCategoryName;

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(int productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    @Override
    public String toString() {
        return productCategoryName;
    }
}
