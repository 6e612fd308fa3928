package com.obdator.nz.boss.bossapp.been;

/**
 * 微信支付下单结果（调起支付的参数）；查询支付结果时只看 status
 */
public class RspPayData {
    private RspState status;
    private PayData data;

    public RspState getStatus() {
        return status;
    }

    public PayData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RspPayData{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }

    public class PayData {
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
            return "PayData{" +
                    "appid='" + appid + '\'' +
                    ", partnerid='" + partnerid + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }
}
