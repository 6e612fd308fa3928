/*
 * Wraps an order-creation reply in three parts, an RspState status, a ResultData body and an
 * RspPagger, each read and written through plain accessors. ResultData carries the order id and
 * two prices held as doubles.
 */
package com.obdator.nz.boss.bossapp.been;

public class CreateOrderResult {

    private RspState status;
    private ResultData data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * Declared as an inner (non-static) class, so every ResultData instance is tied to an
     * enclosing CreateOrderResult and can only be built through one, as in outer.new ResultData().
     */
    public class ResultData {
        private String orderId;
        /**
         * Prices are doubles, so sums and comparisons are subject to binary floating-point
         * rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double salePrice;
        private double saleTotalPrices;

        public double getSaleTotalPrices() {
            return saleTotalPrices;
        }

        public void setSaleTotalPrices(double saleTotalPrices) {
            this.saleTotalPrices = saleTotalPrices;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderld(String orderld) {
            this.orderId = orderld;
        }
    }
}
