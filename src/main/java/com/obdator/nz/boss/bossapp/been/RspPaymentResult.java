/*
 * Holds one page of points-exchange records in the status/data/pagger envelope. Each record has an
 * id, the exchange note, the request time as text and the amount due.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 积分兑换记录列表（待付款、已付款）
 */
public class RspPaymentResult {
    private RspState status;
    private List<PaymentData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public List<PaymentData> getData() {
        return data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    /**
     * data prints as each PaymentData.toString in list form, so a whole page can be logged as one
     * string.
     */
    @Override
    public String toString() {
        return "RspPaymentResult{" +
                "status=" + status +
                ", data=" + data +
                ", pagger=" + pagger +
                '}';
    }

    /**
     * Inner, non-static class, so each record belongs to an enclosing RspPaymentResult instance.
     */
    public class PaymentData {
        private String id;
        private String message;//兑换说明
        private String createTime;//申请时间
        /**
         * A double, so toString prints the amount with a decimal point, such as 12.0 for twelve.
         */
        private double exchangeMoney;//应付金额

        public String getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getExchangeMoney() {
            return exchangeMoney;
        }

        @Override
        public String toString() {
            return "PaymentData{" +
                    "id='" + id + '\'' +
                    ", message='" + message + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", exchangeMoney=" + exchangeMoney +
                    '}';
        }
    }
}
