/*
 * Wraps the request status and a DataBean whose only field is the order string; check status
 * before reading data.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 支付宝下单参数：data.orderString 交给 PayTask.payV2。
 */
public class PayInfoBean {
    private RspState status;
    private DataBean data;

    public RspState getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderString;

        public String getOrderString() {
            return orderString;
        }
    }
}
