/*
 * Wraps a status and one read-only order record covering state, payment, amounts and the delivery
 * and business contacts. No field is assigned inside the class.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 订单详情。
 */
public class OrderDetailsResult {
    private RspState status;
    private DataBean data;

    public RspState getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 待付款，1 待厂商发货，2 厂商已发货，3 服务点已签收，4 服务点已发货，5 顾客已签收，6 交易取消，7 交易过期
         */
        private int orderState;
        private String orderCode;
        private String createTime;
        /**
         * payType is a string code that nothing in this class interprets.
         */
        private String payType;
        private String payTime;
        /**
         * The total, unit price and quantity are stored separately. Nothing here checks that, say,
         * 2.5 × 4 equals a total of 10.0.
         */
        private double saleTotalPrices;
        private double salePrice;
        /**
         * saleNum is a double, which allows fractional quantities.
         */
        private double saleNum;
        private String goodsId;
        private String servePhone;
        private String deliveryName;
        private String deliveryPhone;
        /**
         * busName, busPhone and busAddress are separate strings with no combined form.
         */
        private String busName;
        private String busPhone;
        private String busAddress;

        /**
         * An unset state returns 0, which the state list above reads as awaiting payment. A
         * missing value therefore cannot be told apart from a real one.
         */
        public int getOrderState() {
            return orderState;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayType() {
            return payType;
        }

        public String getPayTime() {
            return payTime;
        }

        public double getSaleTotalPrices() {
            return saleTotalPrices;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public double getSaleNum() {
            return saleNum;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getServePhone() {
            return servePhone;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public String getDeliveryPhone() {
            return deliveryPhone;
        }

        public String getBusName() {
            return busName;
        }

        public String getBusPhone() {
            return busPhone;
        }

        public String getBusAddress() {
            return busAddress;
        }
    }
}
