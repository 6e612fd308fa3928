/*
 * Wraps a customer sales report in two views. data is a SalesDetailReportData holding a
 * totalSaleProfit String and a customerSale list whose entries each carry customerSaleDetail goods
 * lines. It also holds a customerSaleOrder list with one flat per-customer row and no goods.
 * Paging and result state travel beside it in pagger and status. All four nested types are
 * non-static inner classes whose accessors neither copy, check nor derive anything, so totals such
 * as totalGoodsProfit are stored as set and never recomputed from other fields.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * Like RspSalesDetailReportListResult, it does not implement Serializable. Its nested type names
 * repeat that class's, so RspSalesDetailReportResult.CustomerSale and
 * RspSalesDetailReportListResult.CustomerSale are unrelated types.
 */
public class RspSalesDetailReportResult {
    private SalesDetailReportData data;
    private RspPagger pagger;
    private RspState status;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public SalesDetailReportData getData() {
        return data;
    }

    public void setData(SalesDetailReportData data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * The two lists are independent: nothing links an entry in customerSale to the entry with the
     * same customerId in customerSaleOrder. Either list may be null if never set.
     */
    public class SalesDetailReportData {
        /**
         * totalSaleProfit is a String while the per-goods goodProfit and totalGoodsProfit are
         * doubles, so comparing summed goods profits with it needs a parse first.
         */
        private String totalSaleProfit;
        private List<CustomerSale> customerSale;
        private List<CustomerSaleOrder> customerSaleOrder;


        public String getTotalSaleProfit() {
            return totalSaleProfit;
        }

        public void setTotalSaleProfit(String totalSaleProfit) {
            this.totalSaleProfit = totalSaleProfit;
        }

        public List<CustomerSale> getCustomerSale() {
            return customerSale;
        }

        public void setCustomerSale(List<CustomerSale> customerSale) {
            this.customerSale = customerSale;
        }

        public List<CustomerSaleOrder> getCustomerSaleOrder() {
            return customerSaleOrder;
        }

        public void setCustomerSaleOrder(List<CustomerSaleOrder> customerSaleOrder) {
            this.customerSaleOrder = customerSaleOrder;
        }
    }

    public class CustomerSale {
        private String customerId;
        private String customerName;
        /**
         * totalCustomerConsumption appears in both CustomerSale and CustomerSaleOrder. Each copy
         * is set on its own, and nothing keeps them equal.
         */
        private double totalCustomerConsumption;
        private List<CustomerSaleDetail> customerSaleDetail;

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

        public double getTotalCustomerConsumption() {
            return totalCustomerConsumption;
        }

        public void setTotalCustomerConsumption(double totalCustomerConsumption) {
            this.totalCustomerConsumption = totalCustomerConsumption;
        }

        public List<CustomerSaleDetail> getCustomerSaleDetail() {
            return customerSaleDetail;
        }

        public void setCustomerSaleDetail(List<CustomerSaleDetail> customerSaleDetail) {
            this.customerSaleDetail = customerSaleDetail;
        }
    }

    /**
     * Goods line for one customer, holding per-line and total figures side by side.
     * customerSaleAmountMoney, purchasePrice, salePrice and goodProfit are doubles, while
     * customerSaleCount, practicalSaleCount and totalPracticalSaleCount are Strings.
     */
    public class CustomerSaleDetail {
        private String goodsId;
        private String goodsName;
        private String packSpec;
        private String proEntName;
        private double customerSaleAmountMoney;
        private double purchasePrice;
        private double salePrice;
        private String customerSaleCount;
        private String practicalSaleCount;
        /**
         * The total fields are plain values like the rest: totalPracticalSaleCount is not summed
         * from practicalSaleCount, and totalGoodsProfit is not summed from goodProfit.
         */
        private String totalPracticalSaleCount;
        private double goodProfit;
        private double totalGoodsProfit;
        /**
         * saleUnit is a plain String label kept with the counts; no conversion between units
         * happens in this class.
         */
        private String saleUnit;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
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

        public String getProEntName() {
            return proEntName;
        }

        public void setProEntName(String proEntName) {
            this.proEntName = proEntName;
        }

        public double getCustomerSaleAmountMoney() {
            return customerSaleAmountMoney;
        }

        public void setCustomerSaleAmountMoney(double customerSaleAmountMoney) {
            this.customerSaleAmountMoney = customerSaleAmountMoney;
        }

        public String getCustomerSaleCount() {
            return customerSaleCount;
        }

        public void setCustomerSaleCount(String customerSaleCount) {
            this.customerSaleCount = customerSaleCount;
        }

        public double getGoodProfit() {
            return goodProfit;
        }

        public void setGoodProfit(double goodProfit) {
            this.goodProfit = goodProfit;
        }

        public double getPurchasePrice() {
            return purchasePrice;
        }

        public void setPurchasePrice(double purchasePrice) {
            this.purchasePrice = purchasePrice;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public String getTotalPracticalSaleCount() {
            return totalPracticalSaleCount;
        }

        public void setTotalPracticalSaleCount(String totalPracticalSaleCount) {
            this.totalPracticalSaleCount = totalPracticalSaleCount;
        }

        public double getTotalGoodsProfit() {
            return totalGoodsProfit;
        }

        public void setTotalGoodsProfit(double totalGoodsProfit) {
            this.totalGoodsProfit = totalGoodsProfit;
        }

        public String getPracticalSaleCount() {
            return practicalSaleCount;
        }

        public void setPracticalSaleCount(String practicalSaleCount) {
            this.practicalSaleCount = practicalSaleCount;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        public void setSaleUnit(String saleUnit) {
            this.saleUnit = saleUnit;
        }
    }

    /**
     * Flat per-customer row without goods lines. customerNetSaleAmountMoney sits beside
     * totalCustomerConsumption as a separate double, and no code here derives one from the other.
     */
    public class CustomerSaleOrder {
        private String customerId;
        private String customerName;
        private double totalCustomerConsumption;
        private double customerNetSaleAmountMoney;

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

        public double getTotalCustomerConsumption() {
            return totalCustomerConsumption;
        }

        public void setTotalCustomerConsumption(double totalCustomerConsumption) {
            this.totalCustomerConsumption = totalCustomerConsumption;
        }

        public double getCustomerNetSaleAmountMoney() {
            return customerNetSaleAmountMoney;
        }

        public void setCustomerNetSaleAmountMoney(double customerNetSaleAmountMoney) {
            this.customerNetSaleAmountMoney = customerNetSaleAmountMoney;
        }
    }
}
