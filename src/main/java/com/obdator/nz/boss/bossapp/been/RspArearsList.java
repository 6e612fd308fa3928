/*
 * Serializable reply wrapper holding an RspState status, an RspPagger and a list of ArrearsData
 * rows. Each row describes one customer's arrears record, with amounts as doubles and times as
 * Strings. The wrapper and each row only store and return values and compute no totals or
 * balances. Any relation among receivable, preferential, repaymentMoney and officialReceipts must
 * be worked out by callers.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

/**
 * Because it implements Serializable, Java serialization also writes status, data and pagger, so
 * those types must be serializable for writing to succeed.
 */
public class RspArearsList implements Serializable {
    private RspState status;
    private List<ArrearsData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<ArrearsData> getData() {
        return data;
    }

    public void setData(List<ArrearsData> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    @Override
    public String toString() {
        return "RspArearsList{" +
                "status=" + status +
                ", data=" + data +
                ", pagger=" + pagger +
                '}';
    }

    /**
     * Inner (non-static) class, so each ArrearsData keeps a hidden reference to an enclosing
     * RspArearsList. Creating one needs an outer instance, as in list.new ArrearsData(), and
     * serializing a row also serializes that enclosing wrapper.
     */
    public class ArrearsData implements Serializable {
        /**
         * All amounts are doubles, and unset ones read as 0.0, so a missing amount cannot be told
         * apart from a real zero.
         */
        private double customerArreas;
        private String customerId;
        private String customerName;
        /**
         * oddNumber is a String, so it is compared as text and any leading zeros are kept.
         */
        private String oddNumber;
        private double officialReceipts;
        /**
         * createTime is kept as a String with no parsing, so its format is whatever was stored.
         */
        private String createTime;
        private double receivable;  // 应收
        private double preferential;    // 优惠
        private double repaymentMoney;  // 还款

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }


        public double getCustomerArreas() {
            return customerArreas;
        }

        public void setCustomerArreas(double customerArreas) {
            this.customerArreas = customerArreas;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getOddNumber() {
            return oddNumber;
        }

        public void setOddNumber(String oddNumber) {
            this.oddNumber = oddNumber;
        }

        public double getOfficialReceipts() {
            return officialReceipts;
        }

        public void setOfficialReceipts(double officialReceipts) {
            this.officialReceipts = officialReceipts;
        }

        public double getReceivable() {
            return receivable;
        }

        public void setReceivable(double receivable) {
            this.receivable = receivable;
        }

        public double getPreferential() {
            return preferential;
        }

        public void setPreferential(double preferential) {
            this.preferential = preferential;
        }

        public double getRepaymentMoney() {
            return repaymentMoney;
        }

        public void setRepaymentMoney(double repaymentMoney) {
            this.repaymentMoney = repaymentMoney;
        }

        @Override
        public String toString() {
            // String fields are quoted and doubles go through Double.toString. For example, a
            // receivable of 12.5 prints as receivable=12.5 and one of 100 prints as
            // receivable=100.0.
            return "ArrearsData{" +
                    "createTime='" + createTime + '\'' +
                    ", customerArreas=" + customerArreas +
                    ", customerId='" + customerId + '\'' +
                    ", customerName='" + customerName + '\'' +
                    ", oddNumber='" + oddNumber + '\'' +
                    ", officialReceipts=" + officialReceipts +
                    ", receivable=" + receivable +
                    '}';
        }
    }
}
