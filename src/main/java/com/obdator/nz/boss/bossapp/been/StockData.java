/*
 * Holds one product's stock record as a plain mutable bean: identifiers, name and code, purchase
 * and sale prices, supplier, stock and sale quantities, units, production date, stock-change
 * details, points settings and category data. Every getter and setter only reads or writes its
 * matching field, with no checks, so callers can store any value, including null strings. Because
 * it implements Serializable, a whole record can be written to an object stream or put into an
 * Android Bundle. toString prints the fields for logging.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one is used and every field starts at
 * its Java default except count. No serialVersionUID is declared, so the JVM computes one from the
 * class's shape.
 */
public class StockData implements Serializable{

    private String mid;//产品ID

    private String did;//该商品在本地库的ID

    private String productName;

    private String productCode;

    private double purchasePrice;

    private double salePrice;

    private String guiGe;

    private String supplier;

    /**
     * Stored as text, unlike the numeric count fields, so any arithmetic on stock needs the caller
     * to parse it and handle null or non-numeric values.
     */
    private String inventoryCount;

    /**
     * Starts at 1 rather than 0, so a freshly built record already stands for a single unit before
     * setCount is called.
     */
    private double count=1;//该商品数量

    /**
     * A double like count, so fractional quantities such as 0.5 can be held.
     */
    private double saleCount;

    private String saleUintName;

    private double purchasePrice1;

    private String produceDate;

    private String purchasingUnitName;

    private int inventoryToSale;

    private String dealReason;
    private String changeType;
    /**
     * An int, unlike count and saleCount, so a change amount carries no fraction.
     */
    private int changeCount;

    /**
     * An int flag rather than a boolean, so any number is accepted; it defaults to 0.
     */
    private int isIntegral;
    private int integralExchangeRatio;

    private String proEntName;
    private String categoryName;
    private String typeCode;
    /**
     * A boxed Integer, so it stays null until set, and callers that unbox it must check for null
     * first. It is also the only field that toString leaves out.
     */
    private Integer warningCount;


    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getGuiGe() {
        return guiGe;
    }

    public void setGuiGe(String guiGe) {
        this.guiGe = guiGe;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getInventoryCount() {
        return inventoryCount;
    }

    public void setInventoryCount(String inventoryCount) {
        this.inventoryCount = inventoryCount;
    }

    public double getCount() {
        return count;
    }

    /**
     * No range check is made, so zero or negative quantities are stored as given.
     */
    public void setCount(double count) {
        this.count = count;
    }

    public double getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(double saleCount) {
        this.saleCount = saleCount;
    }

    public String getSaleUintName() {
        return saleUintName;
    }

    public void setSaleUintName(String saleUintName) {
        this.saleUintName = saleUintName;
    }

    public double getPurchasePrice1() {
        return purchasePrice1;
    }

    public void setPurchasePrice1(double purchasePrice1) {
        this.purchasePrice1 = purchasePrice1;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getPurchasingUnitName() {
        return purchasingUnitName;
    }

    public void setPurchasingUnitName(String purchasingUnitName) {
        this.purchasingUnitName = purchasingUnitName;
    }

    public int getInventoryToSale() {
        return inventoryToSale;
    }

    public void setInventoryToSale(int inventoryToSale) {
        this.inventoryToSale = inventoryToSale;
    }

    public String getDealReason() {
        return dealReason;
    }

    public void setDealReason(String dealReason) {
        this.dealReason = dealReason;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public int getChangeCount() {
        return changeCount;
    }

    public void setChangeCount(int changeCount) {
        this.changeCount = changeCount;
    }

    public int getIsIntegral() {
        return isIntegral;
    }

    public void setIsIntegral(int isIntegral) {
        this.isIntegral = isIntegral;
    }

    public int getIntegralExchangeRatio() {
        return integralExchangeRatio;
    }

    public void setIntegralExchangeRatio(int integralExchangeRatio) {
        this.integralExchangeRatio = integralExchangeRatio;
    }

    public String getProEntName() {
        return proEntName;
    }

    public void setProEntName(String proEntName) {
        this.proEntName = proEntName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public Integer getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(Integer warningCount) {
        this.warningCount = warningCount;
    }


    /**
     * Builds a one-line dump with string fields in single quotes and numbers unquoted. A null
     * string prints as 'null', and doubles use Java's default form, so the default count appears
     * as count=1.0.
     */
    @Override
    public String toString() {
        return "StockData{" +
                "mid='" + mid + '\'' +
                ", did='" + did + '\'' +
                ", productName='" + productName + '\'' +
                ", productCode='" + productCode + '\'' +
                ", purchasePrice=" + purchasePrice +
                ", salePrice=" + salePrice +
                ", guiGe='" + guiGe + '\'' +
                ", supplier='" + supplier + '\'' +
                ", inventoryCount='" + inventoryCount + '\'' +
                ", count=" + count +
                ", saleCount=" + saleCount +
                ", saleUintName='" + saleUintName + '\'' +
                ", purchasePrice1=" + purchasePrice1 +
                ", produceDate='" + produceDate + '\'' +
                ", purchasingUnitName='" + purchasingUnitName + '\'' +
                ", inventoryToSale=" + inventoryToSale +
                ", dealReason='" + dealReason + '\'' +
                ", changeType='" + changeType + '\'' +
                ", changeCount=" + changeCount +
                ", isIntegral=" + isIntegral +
                ", integralExchangeRatio=" + integralExchangeRatio +
                ", proEntName='" + proEntName + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", typeCode='" + typeCode + '\'' +
                '}';
    }
}
