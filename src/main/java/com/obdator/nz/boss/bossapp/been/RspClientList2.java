/*
 * Carries one page of customer summaries in the same shape as the other client list response. Its
 * ClientData2 row differs by encoding the points switch as an int instead of a boolean. A
 * RspState, a ClientData2 list and a RspPagger are set and read through plain accessors with no
 * checks. Rows are non-static inner objects, each tied to its enclosing RspClientList2.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

public class RspClientList2 {
    private RspState status;
    /**
     * May be null or empty; the getter returns the stored list itself rather than a copy made
     * here.
     */
    private List<ClientData2> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<ClientData2> getData() {
        return data;
    }

    public void setData(List<ClientData2> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * Rows print as class name and hash because ClientData2 does not override toString.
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
     * Create rows with list.new ClientData2(); int and double fields start at 0 and 0.0 until set.
     */
    public class ClientData2 implements Serializable {
        private String id;
        private String customerName;
        private String phone;
        private int type;   //0:普通客户 1：vip客户
        private String address;
        private double preferentialQuota;   //优惠额度

        private String sortLetters;

        private int integralTotalNum;   //总积分
        /**
         * Here 2 means allowed and 1 means not, so an unset field reads 0, which is neither code.
         * A test such as isIntegral != 0 would treat 1 (not allowed) as allowed, so compare with
         * 2.
         */
        private int isIntegral;    //1:不可以 2:可以

        /**
         * Money amounts are doubles and carry binary rounding error; round before display or
         * equality checks.
         */
        private double customerArrears;   //客户欠款
        private double customerSaleMoney; //客户销售额
        /**
         * A raw string with no format check; parse it before any date comparison.
         */
        private String cusCreateDate;      //挂账时间
        private double amountCredit;    //信用额度
        /**
         * An int with no range check; it reads 0 when absent.
         */
        private int accountPeriod;      // 账期

        /**
         * Both warning flags read 0, the not-warned value, when unset, and no other value is
         * rejected.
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

        /**
         * With the get/set IsIntegral pair, bean introspection sees a property named isIntegral
         * here, unlike the integral property of the boolean row.
         */
        public int getIsIntegral() {
            return isIntegral;
        }

        public void setIsIntegral(int isIntegral) {
            this.isIntegral = isIntegral;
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
