/*
 * Holds one response for a sales summary list: a status block, a paging block and a data payload
 * whose SaleSummaryData carries an overall profit string plus a list of per-goods SaleCollect
 * rows. Every member is a plain field with a getter and setter and no validation, so values come
 * back exactly as set and unset references stay null. Both nested classes are inner, not static,
 * so each instance is tied to an enclosing RspSalesSummaryListResult and code outside must create
 * them through one, as in result.new SaleCollect().
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

public class RspSalesSummaryListResult {
    private RspState status;
    /**
     * Null until setData is called, so callers reading getData().getSaleList() need a null check
     * at both steps.
     */
    private SaleSummaryData data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public SaleSummaryData getData() {
        return data;
    }

    public void setData(SaleSummaryData data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * As an inner class it keeps a reference to the outer result it was created from. Its profit
     * is a String while each SaleCollect profit is a double, so the total and the rows need
     * different parsing.
     */
    public class SaleSummaryData {

        private String saleProfit;
        /**
         * getSaleList returns this same reference, so changes made to the list through it change
         * the held data.
         */
        private List<SaleCollect> saleList;

        public String getSaleProfit() {
            return saleProfit;
        }

        public void setSaleProfit(String saleProfit) {
            this.saleProfit = saleProfit;
        }

        public List<SaleCollect> getSaleList() {
            return saleList;
        }

        public void setSaleList(List<SaleCollect> saleList) {
            this.saleList = saleList;
        }
    }

    /**
     * One goods row. The numeric fields are primitive doubles and read 0.0 when never set, so a
     * missing price cannot be told apart from a real zero, while the String quantities stay null
     * when unset.
     */
    public class SaleCollect {
        private String goodsId;
        private String goodsName;
        private String goodcomboId;
        private double salePrice; // 售价
        private double saleProfit; // 利润
        private String packSpec; // 包装规格
        private String proEntName; // 制造商
        private String createTime; // 销售时间
        /**
         * Held as a double that defaults to 0.0, so code dividing by it must guard against zero.
         */
        private double inventoryToSale; // 零售折算率
        private String saleUnit; // 销售单位
        private String purchaseUnit; // 进货单位
        /**
         * saleNum, returnNum, actualSalePrice and returnPrice are Strings, unlike salePrice and
         * saleProfit, so arithmetic on them needs parsing and handling of null or non-numeric
         * text.
         */
        private String saleNum;
        private String saleCount; // 总销售量（主单位）
        private String returnCount; // 总退货量（主单位）
        private String actualSaleCount; // 总实销量（主单位）单位
        private String actualSalePrice;
        private String returnNum;
        private String returnPrice;
        private String goodType;
        /**
         * Unlike actualSaleCount, which is a String, this actual sale number is a double and reads
         * 0.0 when unset.
         */
        private double actualSaleNum;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        /**
         * goodcomboId is passed through unchanged; nothing here links it to goodsId.
         */
        public String getGoodcomboId() {
            return goodcomboId;
        }

        public void setGoodcomboId(String goodcomboId) {
            this.goodcomboId = goodcomboId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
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

        public String getActualSalePrice() {
            return actualSalePrice;
        }

        public void setActualSalePrice(String actualSalePrice) {
            this.actualSalePrice = actualSalePrice;
        }

        public String getReturnNum() {
            return returnNum;
        }

        public void setReturnNum(String returnNum) {
            this.returnNum = returnNum;
        }

        public String getReturnPrice() {
            return returnPrice;
        }

        public void setReturnPrice(String returnPrice) {
            this.returnPrice = returnPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getInventoryToSale() {
            return inventoryToSale;
        }

        public void setInventoryToSale(double inventoryToSale) {
            this.inventoryToSale = inventoryToSale;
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

        public String getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(String saleCount) {
            this.saleCount = saleCount;
        }

        public String getReturnCount() {
            return returnCount;
        }

        public void setReturnCount(String returnCount) {
            this.returnCount = returnCount;
        }

        public String getActualSaleCount() {
            return actualSaleCount;
        }

        public void setActualSaleCount(String actualSaleCount) {
            this.actualSaleCount = actualSaleCount;
        }
    }

}
