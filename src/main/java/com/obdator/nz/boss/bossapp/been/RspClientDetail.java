/*
 * Holds one customer's full record as a response: a RspState, a single ClientDetailData payload
 * and a RspPagger. Each is read and written only through plain getters and setters with no checks,
 * so any field may be null or keep its Java default. ClientDetailData is a non-static inner class,
 * so each instance carries a hidden reference to the RspClientDetail that created it. Java
 * serialization of a ClientDetailData therefore writes that outer object as well, including its
 * status and pagger.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;

import nongzi.hyzd.com.fxnz.base.AreaListData;

public class RspClientDetail implements Serializable{
    private RspState status;
    /**
     * A single object rather than the row lists used by the list responses; it stays null until
     * setData is called or the payload fills it.
     */
    private ClientDetailData data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public ClientDetailData getData() {
        return data;
    }

    public void setData(ClientDetailData data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * Concatenates the three fields in order and prints a null field as "null"; data shows in
     * Object's default class-name-and-hash form because ClientDetailData does not override
     * toString.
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
     * Code that builds one needs an enclosing instance, as in detail.new ClientDetailData();
     * primitive fields start at 0 or 0.0 until something sets them.
     */
    public class ClientDetailData  implements Serializable{
        private String id;
        private AreaListData area;
        private String busEnt;
        private String code;
        private String customerName;
        /**
         * Being a primitive, an unset type reads as 0, the ordinary-customer code, so a missing
         * value cannot be told apart from a real 0.
         */
        private int type; //客户类型：0：普通客户1：vip客户
        /**
         * Money amounts in this class are binary doubles, so 0.1 + 0.2 yields 0.30000000000000004;
         * round before display or equality checks.
         */
        private double prePayment;	// 预存账户
        /**
         * Dates and times in this class are raw strings with no parsing or format check, so any
         * date arithmetic must parse them first.
         */
        private String cusCreateDate;	// 销售时间
        private double arrears;//应收款
        private double amountCredit;//信用额度,
        /**
         * Held as an int count with no range check; it reads 0 when unset, so a zero period and a
         * missing one look the same.
         */
        private int accountPeriod;//账期天数
        private String memo;//备注
        private double preferentialQuota;//优惠额度

        private String membershipIdNum;//会员号
        /**
         * Primitive int, so it reads 0 rather than null when the payload omits it.
         */
        private int integralTotalNum;//总积分
        private String membershipIndate;//到期时间
        private String createTime;//注册时间
        private String changeTime;

        public int getIntegralTotalNum() {
            return integralTotalNum;
        }

        public void setIntegralTotalNum(int integralTotalNum) {
            this.integralTotalNum = integralTotalNum;
        }

        private String address;
        private String tel;
        private String card;
        /**
         * The int codes for customerGroup are not defined in this class, and an unset value reads
         * as 0.
         */
        private int customerGroup;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public AreaListData getArea() {
            return area;
        }

        public void setArea(AreaListData area) {
            this.area = area;
        }

        public String getBusEnt() {
            return busEnt;
        }

        public void setBusEnt(String busEnt) {
            this.busEnt = busEnt;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getPrePayment() {
            return prePayment;
        }

        public void setPrePayment(double prePayment) {
            this.prePayment = prePayment;
        }

        public String getCusCreateDate() {
            return cusCreateDate;
        }

        public void setCusCreateDate(String cusCreateDate) {
            this.cusCreateDate = cusCreateDate;
        }

        public double getArrears() {
            return arrears;
        }

        public void setArrears(double arrears) {
            this.arrears = arrears;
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

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public double getPreferentialQuota() {
            return preferentialQuota;
        }

        public void setPreferentialQuota(double preferentialQuota) {
            this.preferentialQuota = preferentialQuota;
        }

        public String getMembershipIdNum() {
            return membershipIdNum;
        }

        public void setMembershipIdNum(String membershipIdNum) {
            this.membershipIdNum = membershipIdNum;
        }

        public String getMembershipIndate() {
            return membershipIndate;
        }

        public void setMembershipIndate(String membershipIndate) {
            this.membershipIndate = membershipIndate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getChangeTime() {
            return changeTime;
        }

        public void setChangeTime(String changeTime) {
            this.changeTime = changeTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public int getCustomerGroup() {
            return customerGroup;
        }

        public void setCustomerGroup(int customerGroup) {
            this.customerGroup = customerGroup;
        }
    }
}
