/*
 * Serializable holder for the customer's main details. All values except sex are kept as text,
 * including the money, points and validity fields, so parsing and validation are left to the
 * screens that read and write them. Getters and setters do no checking, so null and empty strings
 * pass through unchanged. sex stays 0, the int default, until it is set.
 */
package com.obdator.nz.boss.bossapp.model;

import java.io.Serializable;

/**
 * 新增客户时录入的客户主要信息，在新增客户页和客户主要信息页之间传递
 */
public class AddCustomerInfo implements Serializable {
    private String customerName;  //客户姓名
    private String tel;  //联系电话
    private String address;  //详细地址
    private String areaName;  //所在地区名称
    private String areaId;  //所在地区id
    private int sex;  //1 男 2 女
    private String card;  //身份证号
    private String prePayment;  //预存款
    private String arrears;  //欠款
    private String membershipIdNum;  //会员卡号
    private String integralTotalNum;  //积分
    private String membershipIndate;  //有效期
    private String memo;  //备注

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Values other than the two coded ones are stored as given.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getPrePayment() {
        return prePayment;
    }

    public void setPrePayment(String prePayment) {
        this.prePayment = prePayment;
    }

    public String getArrears() {
        return arrears;
    }

    public void setArrears(String arrears) {
        this.arrears = arrears;
    }

    public String getMembershipIdNum() {
        return membershipIdNum;
    }

    public void setMembershipIdNum(String membershipIdNum) {
        this.membershipIdNum = membershipIdNum;
    }

    public String getIntegralTotalNum() {
        return integralTotalNum;
    }

    public void setIntegralTotalNum(String integralTotalNum) {
        this.integralTotalNum = integralTotalNum;
    }

    public String getMembershipIndate() {
        return membershipIndate;
    }

    public void setMembershipIndate(String membershipIndate) {
        this.membershipIndate = membershipIndate;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
