/*
 * Holds one sale record as a flat Serializable bean: order identity, money totals, delivery and
 * payment state, points, member card and crop details, plus pick-up quantity, amount and price.
 * Values come in three forms: double for most totals, BigDecimal for cash, prepayment and
 * stored-value amounts, and String for saleCount. Combining them needs conversion first. Accessors
 * only read and write fields, and nothing is checked or derived, so any relation between
 * receivable, officialReceipts and preferential is not computed here.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.math.BigDecimal;

public class SaleRecordListData implements Serializable {

    private String id;
    private String oddNumber;  //单号
    private double receivable;  //应收
    private double officialReceipts;  //实收
    private String saleDate;  //销售日期
    private String customerName;  //客户名称
    private String operaterName; // 操作人（员工）
    /**
     * These int codes, like deliveryState and paymentType, are not checked against the listed
     * values. An unset int reads 0, which is also a listed code for each (self pick-up, not
     * shipped, cash), so a missing value can't be told apart from that choice.
     */
    private int isDelivery;  //  0：自提、 1：送货
    private int deliveryState; // (0:未发货、1:已发货、2:已收货) 会员配送发货状态
    private double preferential;  //抹零金额
    private int canReturnCount;  // 最大可退数量
    /**
     * Boxed Integer, unlike the int fields around it, so it can be null. Unboxing it, e.g. int x =
     * getIsIntegral(), throws NullPointerException when unset.
     */
    private Integer isIntegral; // 1是有礼，2是无礼
    /**
     * Plain int, so unlike isIntegral and saleIntegral beside it, it can't be null; an unset value
     * reads 0.
     */
    private int integralTotalNum; // 当前单据包含商品的可退积分，即可以积分的商品商品积分之和
    /**
     * Also a boxed Integer that may be null, so the same unboxing rule as isIntegral applies.
     */
    private Integer saleIntegral;//(销售单)使用的积分         退货差额
    private int paymentType;  //支付类型(0：现金、1：微信、2：支付宝、3:会员卡)
    private String cardId; //会员卡id
    private String membershipIdNum;//客户名片上印的会员号
    /**
     * With a boolean field named isPrescription, the accessors are isPrescription() and
     * setPrescription(). Bean-style tools therefore see a property called prescription, not
     * isPrescription.
     */
    private boolean isPrescription; // 是否开处方
    private String cropArea;//作物生长范围
    private String cropName; //作物名称
    private double arrears;  //欠款 或 客户欠款总额
    private String customerCode;//客户信息编号
    /**
     * BigDecimal fields default to null rather than zero, so add or compare calls on an unset
     * value throw NullPointerException.
     */
    private BigDecimal prePayment; // 本次预充
    private String address; // 收获地址
    private String tel; // 收货人电话
    /**
     * Same naming pattern as isPrescription: the accessors isDelete() and setDelete() expose a
     * property called delete.
     */
    private boolean isDelete; // 是否删除订单
    private BigDecimal cashMoney; // 现金
    private BigDecimal prestoreMoney;//储值卡金额

    /**
     * Quantity is text while amount and price are double, so any arithmetic with saleCount needs
     * it parsed first.
     */
    private String saleCount;//提货数量
    private double saleAmountMoney;//提货金额
    private double salePrice;//提货价格

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public double getSaleAmountMoney() {
        return saleAmountMoney;
    }

    public void setSaleAmountMoney(double saleAmountMoney) {
        this.saleAmountMoney = saleAmountMoney;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public int getCanReturnCount() {
        return canReturnCount;
    }

    public void setCanReturnCount(int canReturnCount) {
        this.canReturnCount = canReturnCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOddNumber() {
        return oddNumber;
    }

    public void setOddNumber(String oddNumber) {
        this.oddNumber = oddNumber;
    }

    public double getReceivable() {
        return receivable;
    }

    public void setReceivable(double receivable) {
        this.receivable = receivable;
    }

    public double getOfficialReceipts() {
        return officialReceipts;
    }

    public void setOfficialReceipts(double officialReceipts) {
        this.officialReceipts = officialReceipts;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getOperaterName() {
        return operaterName;
    }

    public void setOperaterName(String operaterName) {
        this.operaterName = operaterName;
    }

    public int getIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(int isDelivery) {
        this.isDelivery = isDelivery;
    }

    public int getDeliveryState() {
        return deliveryState;
    }

    public void setDeliveryState(int deliveryState) {
        this.deliveryState = deliveryState;
    }

    public double getPreferential() {
        return preferential;
    }

    public void setPreferential(double preferential) {
        this.preferential = preferential;
    }

    public Integer getIsIntegral() {
        return isIntegral;
    }

    public void setIsIntegral(Integer isIntegral) {
        this.isIntegral = isIntegral;
    }

    public int getIntegralTotalNum() {
        return integralTotalNum;
    }

    public void setIntegralTotalNum(int integralTotalNum) {
        this.integralTotalNum = integralTotalNum;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public boolean isPrescription() {
        return isPrescription;
    }

    public void setPrescription(boolean prescription) {
        isPrescription = prescription;
    }

    public String getCropArea() {
        return cropArea;
    }

    public void setCropArea(String cropArea) {
        this.cropArea = cropArea;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public Integer getSaleIntegral() {
        return saleIntegral;
    }

    public void setSaleIntegral(Integer saleIntegral) {
        this.saleIntegral = saleIntegral;
    }

    public double getArrears() {
        return arrears;
    }

    public void setArrears(double arrears) {
        this.arrears = arrears;
    }

    public String getMembershipIdNum() {
        return membershipIdNum;
    }

    public void setMembershipIdNum(String membershipIdNum) {
        this.membershipIdNum = membershipIdNum;
    }

    public BigDecimal getPrePayment() {
        return prePayment;
    }

    public void setPrePayment(BigDecimal prePayment) {
        this.prePayment = prePayment;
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

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public BigDecimal getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(BigDecimal cashMoney) {
        this.cashMoney = cashMoney;
    }

    public BigDecimal getPrestoreMoney() {
        return prestoreMoney;
    }

    public void setPrestoreMoney(BigDecimal prestoreMoney) {
        this.prestoreMoney = prestoreMoney;
    }

    @Override
    public String toString() {
        return "SaleData{" +
                "id='" + id + '\'' +
                ", oddNumber='" + oddNumber + '\'' +
                ", receivable=" + receivable +
                ", officialReceipts=" + officialReceipts +
                ", saleDate='" + saleDate + '\'' +
                ", customerName='" + customerName + '\'' +
                ", operaterName='" + operaterName + '\'' +
                ", isDelivery=" + isDelivery +
                ", deliveryState=" + deliveryState +
                ", preferential=" + preferential +
                ", canReturnCount=" + canReturnCount +
                ", isIntegral=" + isIntegral +
                ", integralTotalNum=" + integralTotalNum +
                ", paymentType=" + paymentType +
                ", isPrescription=" + isPrescription +
                ", cropArea='" + cropArea + '\'' +
                ", cropName='" + cropName + '\'' +
                ", saleIntegral=" + saleIntegral +
                '}';
    }
}
