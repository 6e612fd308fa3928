/*
 * Wraps a sales report grouped by customer: data is one SalesDetailReportData holding report-wide
 * figures as Strings and a saleList of CustomerSale. Each CustomerSale carries its own goodsList
 * of CustomerSaleDetail goods lines. Paging and result state sit beside data in pagger and status.
 * All three nested types are non-static inner classes, so each instance keeps a reference to its
 * RspSalesDetailReportListResult, and none of their accessors derive or check a value.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * Unlike RspSalesDetailList, this wrapper does not implement Serializable.
 */
public class RspSalesDetailReportListResult {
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
     * Its name matches RspSalesDetailReportResult.SalesDetailReportData, but the two are separate
     * types with different fields, so an import or reference must name the right outer class.
     */
    public class SalesDetailReportData {
        /**
         * saleProfit and preferential are Strings at this level, while the per-goods saleProfit in
         * CustomerSaleDetail is a double.
         */
        private String saleProfit;
        private String preferential;
        private List<CustomerSale> saleList;

        public void setSaleProfit(String saleProfit) {
            // the argument is ignored; the field is only filled during deserialization
        }

        public String getSaleProfit() {
            return saleProfit;
        }

        public String getPreferential() {
            return preferential;
        }

        public void setPreferential(String preferential) {
            this.preferential = preferential;
        }

        public List<CustomerSale> getSaleList() {
            return saleList;
        }

        public void setSaleList(List<CustomerSale> saleList) {
            this.saleList = saleList;
        }
    }

    /**
     * Customer-level group: customerId and customerName identify the buyer, salePrice is a double
     * figure for that customer, and goodsList holds the goods lines. goodsList stays null until
     * set, so code iterating it must check for null.
     */
    public class CustomerSale {
        private String customerId;
        private String customerName;
        private double salePrice;
        private List<CustomerSaleDetail> goodsList;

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

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public List<CustomerSaleDetail> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<CustomerSaleDetail> goodsList) {
            this.goodsList = goodsList;
        }
    }

    /**
     * One goods line. It repeats customerId and customerName, which CustomerSale also carries, so
     * a line can be read apart from its group. Nothing here keeps the two copies in step.
     */
    public class CustomerSaleDetail {

        private String goodsName;
        private String packSpec;
        private String proEntName;
        private double saleProfit;
        private String goodType;
        private double actualSaleNum;//实际销量
        private double actualSalePrice;//实际销售金额(成交金额)

        private String goodsId;
        private String goodcomboId;
        private String saleUnit;
        private String purchaseUnit;
        /**
         * Being a double, this conversion factor can carry a fraction such as 2.5, unlike the int
         * of the same name in RspSalesDetailList.SaleDetailData.
         */
        private double inventoryToSale;
        private double referencePrice;//商品基准成本价，总的成本价
        /**
         * Counts and amounts are split across types: actualSaleNum and actualSalePrice are
         * doubles, while saleCount, returnNum and returnPrise are Strings. The String ones must be
         * parsed before any arithmetic and may hold text that is not a number.
         */
        private String saleCount;
        private String returnNum;//退货数
        private String returnPrise;//退货额

        private String customerId;
        private String customerName;
        private String createTime;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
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

        public double getSaleProfit() {
            return saleProfit;
        }

        public void setSaleProfit(double saleProfit) {
            this.saleProfit = saleProfit;
        }

        public String getGoodType() {
            return goodType;
        }

        public void setGoodType(String goodType) {
            this.goodType = goodType;
        }

        public double getActualSaleNum() {
            return actualSaleNum;
        }

        public void setActualSaleNum(double actualSaleNum) {
            this.actualSaleNum = actualSaleNum;
        }

        public double getActualSalePrice() {
            return actualSalePrice;
        }

        public void setActualSalePrice(double actualSalePrice) {
            this.actualSalePrice = actualSalePrice;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodcomboId() {
            return goodcomboId;
        }

        public void setGoodcomboId(String goodcomboId) {
            this.goodcomboId = goodcomboId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        public void setSaleUnit(String saleUnit) {
            this.saleUnit = saleUnit;
        }

        public String getPurchaseUnit() {
            return purchaseUnit;
        }

        public void setPurchaseUnit(String purchaseUnit) {
            this.purchaseUnit = purchaseUnit;
        }

        public double getInventoryToSale() {
            return inventoryToSale;
        }

        public void setInventoryToSale(double inventoryToSale) {
            this.inventoryToSale = inventoryToSale;
        }

        public double getReferencePrice() {
            return referencePrice;
        }

        public void setReferencePrice(double referencePrice) {
            this.referencePrice = referencePrice;
        }

        public String getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(String saleCount) {
            this.saleCount = saleCount;
        }

        public String getReturnNum() {
            return returnNum;
        }

        public void setReturnNum(String returnNum) {
            this.returnNum = returnNum;
        }

        public String getReturnPrise() {
            return returnPrise;
        }

        public void setReturnPrise(String returnPrise) {
            this.returnPrise = returnPrise;
        }
    }

}
