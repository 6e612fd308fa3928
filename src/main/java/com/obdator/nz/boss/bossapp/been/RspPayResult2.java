/*
 * One answer type serves both payment channels. It keeps the status/data envelope, and data holds
 * the WeChat fields inherited from RspPayData.DataBean plus orderString.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 订单支付下单的回答：支付宝时 data.orderString 交给 PayTask.payV2，微信时 data 是 PayReq 的各字段。
 */
public class RspPayResult2 {
    private RspState status;
    private DataBean data;

    public RspState getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RspPayResult2 [status=" + status + ", data=" + data + "]";
    }

    /**
     * toString is inherited and does not print orderString.
     */
    public static class DataBean extends RspPayData.DataBean {
        private String orderString;

        public String getOrderString() {
            return orderString;
        }
    }
}
