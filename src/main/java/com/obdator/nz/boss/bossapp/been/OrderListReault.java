/*
 * Holds one page of purchase orders in the status/data/pagger envelope. status gives the request
 * result, data this page's rows and pagger the total pages and records. Each row pairs the order's
 * id, code and state with the bought goods, the enterprises on the order, and the quantity, unit
 * price and total of the sale. All fields are exposed only through getters.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 订单列表：status、一页订单和分页。
 */
public class OrderListReault {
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
        private String orderId;
        private String orderCode;
        /** 0 待付款 … 7 交易过期，同订单详情 */
        private int orderState;
        private String goodsId;
        private String goodsName;
        private String goodsImgUrl;
        private String goodsType;
        /**
         * Names of the business enterprise and of the organisation on the order; both are plain
         * strings, not ids.
         */
        private String busEntName;
        private String orgEntName;
        private String productRegNum;
        /**
         * Quantity, unit price and total are doubles, so the quantity can be fractional in
         * saleUnit. The total arrives as its own field and is not computed from the other two
         * here.
         */
        private double saleNum;
        private double salePrice;
        private double saleTotalPrices;
        private String saleUnit;
        private int userType;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public int getOrderState() {
            return orderState;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImgUrl() {
            return goodsImgUrl;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getBusEntName() {
            return busEntName;
        }

        public String getOrgEntName() {
            return orgEntName;
        }

        public String getProductRegNum() {
            return productRegNum;
        }

        public double getSaleNum() {
            return saleNum;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public double getSaleTotalPrices() {
            return saleTotalPrices;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        public int getUserType() {
            return userType;
        }
    }
}
