/*
 * Holds a purchase listing as a plain data tree: the outer object carries a status, a pagger and
 * one PurchaseListData. That PurchaseListData carries two parallel lists: per-record PurchaseGoods
 * rows and per-goods PurchaseGoodsSort totals. Every member is a private field with a matching
 * getter and setter, with no validation, defaults or derived values, so object fields stay null
 * and doubles stay 0.0 until a setter fills them. The three nested types are non-static inner
 * classes, so code that builds one directly needs an enclosing instance, as in result.new
 * PurchaseGoods().
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 进货列表实体类
 */
public class RspPurchaseListResult {

    private RspState status;
    /**
     * A single object rather than a list; the rows are in the two lists it holds, and either list
     * may be null if never set.
     */
    private PurchaseListData data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public PurchaseListData getData() {
        return data;
    }

    public void setData(PurchaseListData data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * Pairs the detail rows with the per-goods summary rows; nothing here keeps the two lists
     * consistent, so a caller that shows both must not assume matching sizes or order.
     */
    public class PurchaseListData{
        private List<PurchaseGoods> purchaseGoodsDetail;
        private List<PurchaseGoodsSort> purchaseGoodsSort;

        public List<PurchaseGoodsSort> getPurchaseGoodsSort() {
            return purchaseGoodsSort;
        }

        public void setPurchaseGoodsSort(List<PurchaseGoodsSort> purchaseGoodsSort) {
            this.purchaseGoodsSort = purchaseGoodsSort;
        }

        public List<PurchaseGoods> getPurchaseGoodsDetail() {
            return purchaseGoodsDetail;
        }

        public void setPurchaseGoodsDetail(List<PurchaseGoods> purchaseGoodsDetail) {
            this.purchaseGoodsDetail = purchaseGoodsDetail;
        }
    }

    /**
     * 进货详情列表
     */
    public class PurchaseGoods {
        private String code;
        private String companyName;
        private String createTime;
        private String goodsName;
        private String id;
        private String oddNumber;
        private String packSpec;
        private String proEntName;
        /**
         * Quantity is kept as text here, unlike PurchaseGoodsSort.purchaseCount, which is a
         * double; summing these rows means parsing each string first, and a null or non-numeric
         * value makes Double.parseDouble throw.
         */
        private String purchaseCount;
        private String purchaseUnit;
        /**
         * Money values are doubles, so sums over many rows can pick up binary rounding, e.g. 0.1 +
         * 0.2 gives 0.30000000000000004; round when formatting for display.
         */
        private double purchaseMoney;
        private double purchasePrice;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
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

        public String getPackSpec() {
            return packSpec;
        }

        public void setPackSpec(String packSpec) {
            this.packSpec = packSpec;
        }

        public String getProEntName() {
            return proEntName;
        }

        public void setProEntName(String proEntName) {
            this.proEntName = proEntName;
        }

        public String getPurchaseCount() {
            return purchaseCount;
        }

        public void setPurchaseCount(String purchaseCount) {
            this.purchaseCount = purchaseCount;
        }

        public String getPurchaseUnit() {
            return purchaseUnit;
        }

        public void setPurchaseUnit(String purchaseUnit) {
            this.purchaseUnit = purchaseUnit;
        }

        public double getPurchaseMoney() {
            return purchaseMoney;
        }

        public void setPurchaseMoney(double purchaseMoney) {
            this.purchaseMoney = purchaseMoney;
        }

        public double getPurchasePrice() {
            return purchasePrice;
        }

        public void setPurchasePrice(double purchasePrice) {
            this.purchasePrice = purchasePrice;
        }
    }

    /**
     * 按商品汇总的进货数据
     */
    public class PurchaseGoodsSort {
        /**
         * Spelled goodId, unlike the goods-prefixed names elsewhere; code that maps fields by name
         * must use this exact spelling.
         */
        private String goodId;
        private String goodsName;
        private String packSpec;
        /**
         * Numeric here, so summary counts and totals can be added directly without parsing.
         */
        private double purchaseCount;
        private double purchaseTotalMoney;

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPackSpec() {
            return packSpec;
        }

        public void setPackSpec(String packSpec) {
            this.packSpec = packSpec;
        }

        public double getPurchaseCount() {
            return purchaseCount;
        }

        public void setPurchaseCount(double purchaseCount) {
            this.purchaseCount = purchaseCount;
        }

        public double getPurchaseTotalMoney() {
            return purchaseTotalMoney;
        }

        public void setPurchaseTotalMoney(double purchaseTotalMoney) {
            this.purchaseTotalMoney = purchaseTotalMoney;
        }
    }
}
