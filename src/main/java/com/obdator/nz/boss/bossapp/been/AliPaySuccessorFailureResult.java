/*
 * Wraps a status and a data object that holds one message string. Both data and msg are null until
 * assigned.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 支付结果查询：status 与提示 data.msg。
 */
public class AliPaySuccessorFailureResult {
    private RspState status;
    private DataBean data;

    public RspState getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
