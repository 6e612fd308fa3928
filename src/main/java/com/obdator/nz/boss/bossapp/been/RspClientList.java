/*
 * Carries one page of customer summaries: a RspState, a list of ClientData rows and a RspPagger,
 * with plain accessors and no validation. Each row holds contact details, sales and debt totals,
 * points data and two warning flags as raw values. Nothing in these classes computes or checks
 * those values, so readers of the list decide how to show or compare them.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

public class RspClientList {
    private RspState status;
    /**
     * May be null or empty; getData returns the same list reference stored by setData, so changes
     * made through it appear in this object.
     */
    private List<ClientData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<ClientData> getData() {
        return data;
    }

    public void setData(List<ClientData> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * The row list prints through List.toString, and each ClientData shows as class name and hash
     * because it has no toString of its own.
     */
    @Override
    public String toString() {
        return "RspSuppliersList{" +
                "status=" + status +
                ", data=" + data +
                ", pagger=" + pagger +
                '}';
    }

    /**
     * Non-static inner class: each row keeps a reference to its RspClientList and must be created
     * as list.new ClientData().
     */
    public class ClientData  implements Serializable{
        private String id;
        private String customerName;
        private String phone;
        private int type;   //0:普通客户 1：vip客户
        private String address;
        private double preferentialQuota;   //优惠额度

        /**
         * Free text with no check; nothing in this class derives it from customerName, so it holds
         * whatever setSortLetters last stored.
         */
        private String sortLetters;

        private int integralTotalNum;   //总积分
        /**
         * The field is named isIntegral, but its accessors are isIntegral() and setIntegral, so
         * JavaBeans introspection sees a property called integral; when unset it is false.
         */
        private boolean isIntegral;    //是否可积分

        /**
         * Money amounts are doubles, so sums can carry binary rounding error such as
         * 0.30000000000000004; round before display.
         */
        private double customerArrears;   //客户欠款
        private double customerSaleMoney; //客户销售额
        /**
         * Kept as a raw string, so ordering or ageing by this time needs parsing first.
         */
        private String cusCreateDate;      //挂账时间
        private double amountCredit;    //信用额度
        private int accountPeriod;      // 账期

        /**
         * Both warning flags default to 0, the not-warned value, when unset, and any other int is
         * stored as given.
         */
        private int periodState; //账期状态 1 已预警，0 未预警
        private int creditState; // 信用额度状态 1 已预警   0 未预警

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getPreferentialQuota() {
            return preferentialQuota;
        }

        public void setPreferentialQuota(double preferentialQuota) {
            this.preferentialQuota = preferentialQuota;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public int getIntegralTotalNum() {
            return integralTotalNum;
        }

        public void setIntegralTotalNum(int integralTotalNum) {
            this.integralTotalNum = integralTotalNum;
        }

        public boolean isIntegral() {
            return isIntegral;
        }

        public void setIntegral(boolean integral) {
            isIntegral = integral;
        }

        public double getCustomerArrears() {
            return customerArrears;
        }

        public void setCustomerArrears(double customerArrears) {
            this.customerArrears = customerArrears;
        }

        public double getCustomerSaleMoney() {
            return customerSaleMoney;
        }

        public void setCustomerSaleMoney(double customerSaleMoney) {
            this.customerSaleMoney = customerSaleMoney;
        }

        public String getCusCreateDate() {
            return cusCreateDate;
        }

        public void setCusCreateDate(String cusCreateDate) {
            this.cusCreateDate = cusCreateDate;
        }

        public double getAmountCredit() {
            return amountCredit;
        }

        public void setAmountCredit(double amountCredit) {
            this.amountCredit = amountCredit;
        }

        public int getAccountPeriod() {
            return accountPeriod;
        }

        public void setAccountPeriod(int accountPeriod) {
            this.accountPeriod = accountPeriod;
        }

        public int getPeriodState() {
            return periodState;
        }

        public void setPeriodState(int periodState) {
            this.periodState = periodState;
        }

        public int getCreditState() {
            return creditState;
        }

        public void setCreditState(int creditState) {
            this.creditState = creditState;
        }
    }
}
