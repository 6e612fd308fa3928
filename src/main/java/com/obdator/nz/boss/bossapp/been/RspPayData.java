/*
 * Holds a WeChat Pay order answer in the status/data envelope. data carries the six values a
 * PayReq needs, all as strings, the timestamp included. RspPayResult2.DataBean extends the nested
 * DataBean to add an Alipay order string.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 微信支付参数（PayReq 的各字段）。
 */
public class RspPayData {
    private RspState status;
    private DataBean data;

    public RspState getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Prints data through DataBean.toString, which lists all six fields.
     */
    @Override
    public String toString() {
        return "RspPayData [status=" + status + ", data=" + data + "]";
    }

    /**
     * Static nested class, so it can be extended from outside, as RspPayResult2.DataBean does.
     */
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        @Override
        public String toString() {
            return "DataBean [appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid
                    + ", noncestr=" + noncestr + ", timestamp=" + timestamp + ", sign=" + sign + "]";
        }
    }
}
