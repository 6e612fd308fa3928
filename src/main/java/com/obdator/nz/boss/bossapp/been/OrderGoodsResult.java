/*
 * Holds one page of goods that can be ordered, in the status/data/pagger envelope. status carries
 * the request result, data the rows of this page and pagger the page counts. Each row gives one
 * goods item with its price range, sale unit, seller type and the enterprises behind it, plus its
 * group-purchase prices as a nested list. Fields are read only through getters and are filled when
 * the answer is parsed.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 订货商品列表：status、一页商品和分页。
 */
public class OrderGoodsResult {
    private RspState status;
    private List<DataBean> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public static class DataBean {
        private String goodsId;
        private String goodsName;
        private String goodsImgUrl;
        /**
         * Lower and upper bounds of the item's price, kept as doubles like the other money fields
         * in these answers.
         */
        private double goodsMinPrice;
        private double goodsMaxPrice;
        /**
         * Group-purchase prices of the item; each entry wraps a single amount.
         */
        private List<GroupPriceBean> groupPrice;
        private String saleUnit;
        /** 1 厂家直销，2 农资服务商 */
        private int userType;
        private String goodsType;
        private String proEntName;
        private String busEntId;
        private String orgName;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImgUrl() {
            return goodsImgUrl;
        }

        public double getGoodsMinPrice() {
            return goodsMinPrice;
        }

        public double getGoodsMaxPrice() {
            return goodsMaxPrice;
        }

        public List<GroupPriceBean> getGroupPrice() {
            return groupPrice;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        public int getUserType() {
            return userType;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getProEntName() {
            return proEntName;
        }

        public String getBusEntId() {
            return busEntId;
        }

        public String getOrgName() {
            return orgName;
        }

        /** 集采价 */
        public static class GroupPriceBean {
            /**
             * Amount of one group-purchase price.
             */
            private double groupMoney;

            public double getGroupMoney() {
                return groupMoney;
            }
        }
    }
}
