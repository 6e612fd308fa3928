/*
 * Models a supplier dealings result: a status, a paging object and one SupplierComeAndGoData
 * payload, which holds an overall purchase amount as text plus two lists of per-supplier rows. The
 * three nested classes are non-static inner classes, so each instance is tied to an enclosing
 * outer instance, and code outside must create them through one, e.g. outer.new
 * SupplierComeAndGo(). There is no logic. Every accessor reads or writes a field directly, lists
 * are stored and returned as the same reference, and unset fields stay null or 0.0.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

public class RspSupplierContactsResult {
    private RspState status;
    private SupplierComeAndGoData data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public SupplierComeAndGoData getData() {
        return data;
    }

    public void setData(SupplierComeAndGoData data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * Either list may be null until its setter runs, so callers must check before iterating. The
     * overall amount is a String while per-row amounts are double, so comparing a sum of rows with
     * it needs parsing first.
     */
    public class SupplierComeAndGoData {
        private String purchaseTotalAmount;  //进货总金额
        private List<SupplierComeAndGo> supplyComeAndGoDetail; //供应商来往详情
        private List<PurchaseTotalAmountOrder> purchaseTotalAmountOrder; //进货总金额排行

        public String getPurchaseTotalAmount() {
            return purchaseTotalAmount;
        }

        public void setPurchaseTotalAmount(String purchaseTotalAmount) {
            this.purchaseTotalAmount = purchaseTotalAmount;
        }

        /**
         * Returns the stored list itself, so changes made through it by a caller change this
         * object's contents.
         */
        public List<SupplierComeAndGo> getSupplyComeAndGoDetail() {
            return supplyComeAndGoDetail;
        }

        public void setSupplyComeAndGoDetail(List<SupplierComeAndGo> supplyComeAndGoDetail) {
            this.supplyComeAndGoDetail = supplyComeAndGoDetail;
        }

        public List<PurchaseTotalAmountOrder> getPurchaseTotalAmountOrder() {
            return purchaseTotalAmountOrder;
        }

        public void setPurchaseTotalAmountOrder(List<PurchaseTotalAmountOrder> purchaseTotalAmountOrder) {
            this.purchaseTotalAmountOrder = purchaseTotalAmountOrder;
        }
    }

    /**
     * One ranked row. No ordering is applied here, so the list keeps whatever order it was set in.
     * Amount fields are primitive double and read as 0.0 when never set, which can't be told apart
     * from a real zero.
     */
    public class PurchaseTotalAmountOrder {
        private double practicalPurchaseTotalAmount;   //实际进货总额
        private String supplyId;   //供应商id
        private String companyName;  //供应商名称
        private double purchaseSupplyTotalAmount;   //供应商进货总金额
        private double supplyReturnAmountMoney;   //退货总金额


        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public double getPracticalPurchaseTotalAmount() {
            return practicalPurchaseTotalAmount;
        }

        public void setPracticalPurchaseTotalAmount(double practicalPurchaseTotalAmount) {
            this.practicalPurchaseTotalAmount = practicalPurchaseTotalAmount;
        }

        public double getPurchaseSupplyTotalAmount() {
            return purchaseSupplyTotalAmount;
        }

        public void setPurchaseSupplyTotalAmount(double purchaseSupplyTotalAmount) {
            this.purchaseSupplyTotalAmount = purchaseSupplyTotalAmount;
        }

        public String getSupplyId() {
            return supplyId;
        }

        public void setSupplyId(String supplyId) {
            this.supplyId = supplyId;
        }

        public double getSupplyReturnAmountMoney() {
            return supplyReturnAmountMoney;
        }

        public void setSupplyReturnAmountMoney(double supplyReturnAmountMoney) {
            this.supplyReturnAmountMoney = supplyReturnAmountMoney;
        }
    }

    /**
     * Carries the same five fields as PurchaseTotalAmountOrder but is a separate type. A row from
     * one list can't be placed in the other without copying each field, and a field added to one
     * class is not present in the other.
     */
    public class SupplierComeAndGo {
        private String companyName;  //供应商名称
        private double practicalPurchaseTotalAmount;   //实际进货总额
        private String supplyId;   //供应商id
        private double purchaseSupplyTotalAmount;   //供应商进货总金额
        private double supplyReturnAmountMoney;   //退货总金额


        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public double getPracticalPurchaseTotalAmount() {
            return practicalPurchaseTotalAmount;
        }

        public void setPracticalPurchaseTotalAmount(double practicalPurchaseTotalAmount) {
            this.practicalPurchaseTotalAmount = practicalPurchaseTotalAmount;
        }

        public double getPurchaseSupplyTotalAmount() {
            return purchaseSupplyTotalAmount;
        }

        public void setPurchaseSupplyTotalAmount(double purchaseSupplyTotalAmount) {
            this.purchaseSupplyTotalAmount = purchaseSupplyTotalAmount;
        }

        public String getSupplyId() {
            return supplyId;
        }

        public void setSupplyId(String supplyId) {
            this.supplyId = supplyId;
        }

        public double getSupplyReturnAmountMoney() {
            return supplyReturnAmountMoney;
        }

        public void setSupplyReturnAmountMoney(double supplyReturnAmountMoney) {
            this.supplyReturnAmountMoney = supplyReturnAmountMoney;
        }
    }
}
