/*
 * Holds the JSON reply of the recommended goods request as parsed by fastjson in
 * HomeGoodsRemHelper: a status part (information, is, error) and datas, a list of blocks that each
 * hold data, a list of item records. Every value is kept as a String, prices and flags included,
 * so callers convert as needed. fastjson matches JSON keys to these setters and getters by
 * property name, so renaming one changes which key it binds to.
 */
package com.sytaro.main;

import java.util.List;

/**
 * HomeGoodsRemHelper reads only error and datas at this level.
 */
public class HomeRemResponse {

    private String information;
    private String is;

    public void setInformation(String information) {
        this.information = information;
    }

    public void setIs(String is) {
        this.is = is;
    }

    /**
     * error carries the result code; "0000" is the only value treated as success.
     */
    public void setError(String error) {
        this.error = error;
    }

    public void setDatas(List<DatasEntity> datas) {
        this.datas = datas;
    }

    public String getInformation() {
        return information;
    }

    public String getIs() {
        return is;
    }

    public String getError() {
        return error;
    }

    /**
     * Null when the key is absent; the helper loops over it without a check, so a success reply
     * must include datas.
     */
    public List<DatasEntity> getDatas() {
        return datas;
    }

    private String error;
    private List<DatasEntity> datas;

    /**
     * One block of the home list, which becomes one HomeRem.
     */
    public static class DatasEntity {

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        /**
         * Each entry yields one product, and the last entry also sets the block's shared fields.
         */
        public List<DataEntity> getData() {
            return data;
        }

        private List<DataEntity> data;

        /**
         * One item record that mixes block-level values (type1, type2, actimg, acturlimg, url,
         * ismeishi), repeated on each record, with product values.
         */
        public static class DataEntity {
            private String id;
            private String status;
            private String store;
            private String actimg;
            private String unit;
            /**
             * acturlimg feeds the banner image and url its click target, while actimg feeds the
             * block icon.
             */
            private String acturlimg;
            private String bigsort;
            private String sold;
            private String url;
            private String pdt_spec;
            private String image;
            /**
             * price and mkt_price are text shown as is; no parsing happens here.
             */
            private String price;
            private String product_id;
            private String mkt_price;
            private String sort;
            private String name;
            private String shop_id;

            /**
             * Food flag, kept as text and passed to HomeRem.setIsmeishi unchanged.
             */
            private String ismeishi;

            /**
             * type1 and type2 are the first- and second-level category ids sent with the "more"
             * link.
             */
            private String type1;
            private String type2;

            public String getIsmeishi() {
                return ismeishi;
            }

            public void setIsmeishi(String ismeishi) {
                this.ismeishi = ismeishi;
            }

            public String getType1() {
                return type1;
            }

            public void setType1(String type1) {
                this.type1 = type1;
            }

            public String getType2() {
                return type2;
            }

            public void setType2(String type2) {
                this.type2 = type2;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStore(String store) {
                this.store = store;
            }

            public void setActimg(String actimg) {
                this.actimg = actimg;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setActurlimg(String acturlimg) {
                this.acturlimg = acturlimg;
            }

            public void setBigsort(String bigsort) {
                this.bigsort = bigsort;
            }

            public void setSold(String sold) {
                this.sold = sold;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setPdt_spec(String pdt_spec) {
                this.pdt_spec = pdt_spec;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setMkt_price(String mkt_price) {
                this.mkt_price = mkt_price;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            /**
             * id is the goods id and product_id the product id; both go to the cart request and
             * the detail screen.
             */
            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getStore() {
                return store;
            }

            public String getActimg() {
                return actimg;
            }

            public String getUnit() {
                return unit;
            }

            public String getActurlimg() {
                return acturlimg;
            }

            public String getBigsort() {
                return bigsort;
            }

            public String getSold() {
                return sold;
            }

            public String getUrl() {
                return url;
            }

            public String getPdt_spec() {
                return pdt_spec;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getMkt_price() {
                return mkt_price;
            }

            /**
             * status, bigsort, sold, sort and shop_id are bound from the reply, but the helper
             * does not copy them into HomeRem.
             */
            public String getSort() {
                return sort;
            }

            public String getName() {
                return name;
            }

            public String getShop_id() {
                return shop_id;
            }

        }
    }
}
