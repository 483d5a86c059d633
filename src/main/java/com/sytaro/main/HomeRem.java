/*
 * Model for one block of recommended products on the home page. It holds two type ids, a type
 * image, a banner image with its link, a flag string and the block's products. All values are kept
 * as strings. Only getIsmeishi interprets its field: it turns the flag into a boolean, and every
 * other getter returns its field unchanged.
 */
package com.sytaro.main;

import java.util.List;

/**
 * 首页推荐商品分块（由 HomeRemResponse 转换而来）
 */
public class HomeRem {

    /**
     * Kept exactly as received; nothing here checks or converts it.
     */
    private String typeId1;
    private String typeId2;
    private String typeImgUrl;
    private String bannerImgUrl;
    private String bannerUrl;
    /**
     * Raw flag text; read it through getIsmeishi, not directly.
     */
    private String ismeishi;
    /**
     * May be null if never set; callers iterate it as given.
     */
    private List<Product> products;

    public String getTypeId1() {
        return typeId1;
    }

    public void setTypeId1(String typeId1) {
        this.typeId1 = typeId1;
    }

    public String getTypeId2() {
        return typeId2;
    }

    public void setTypeId2(String typeId2) {
        this.typeId2 = typeId2;
    }

    public String getTypeImgUrl() {
        return typeImgUrl;
    }

    public void setTypeImgUrl(String typeImgUrl) {
        this.typeImgUrl = typeImgUrl;
    }

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        this.bannerImgUrl = bannerImgUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    /** 是否美食（外卖）分块："1" 或 "true" 为是 */
    public boolean getIsmeishi() {
        // Constants go first, so a null flag gives false instead of throwing; for example "1" and
        // "TRUE" give true, while "0", "yes" and null give false.
        return "1".equals(ismeishi) || "true".equalsIgnoreCase(ismeishi);
    }

    public void setIsmeishi(String ismeishi) {
        this.ismeishi = ismeishi;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * One product inside a block; prices, stock and spec stay strings, so any number parsing is up
     * to the caller.
     */
    public static class Product {

        private String id;
        private String product_id;
        private String name;
        private String pdt_spec;
        private String unit;
        /**
         * Text such as "12.50" is stored as is, with no rounding or validation.
         */
        private String price;
        private String mkt_price;
        private String store;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setMkt_price(String mkt_price) {
            this.mkt_price = mkt_price;
        }

        public void setStore(String store) {
            this.store = store;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
