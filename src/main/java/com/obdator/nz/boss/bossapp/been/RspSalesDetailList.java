/*
 * Holds one page of sale-detail lines as a plain data holder: data carries the lines, pagger the
 * paging state and status the result state. All three move in and out through accessors that
 * neither copy nor check anything. Each line is a SaleDetailData, a non-static inner class, so
 * code that builds one directly needs an enclosing instance, as in outer.new SaleDetailData(). The
 * only logic is SaleDetailData.toString, which joins every field of a line into one debug string.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing is set in a constructor, so data, pagger and status each stay null until their setter
 * runs. Callers must check for null rather than expect an empty list.
 */
public class RspSalesDetailList implements Serializable {

    private List<SaleDetailData> data;
    private RspPagger pagger;
    private RspState status;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    /**
     * Returns this same list reference, so a caller that adds or removes lines changes what this
     * object holds.
     */
    public List<SaleDetailData> getData() {
        return data;
    }

    public void setData(List<SaleDetailData> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to the
     * RspSalesDetailList it was created through.
     */
    public class SaleDetailData {


        private String detailId;
        private String saleId;
        private String productName;
        private String productCode;
        /**
         * Quantities and money here are doubles, so a value like 0.1 is held only approximately.
         * Sums over several lines can show binary rounding, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double saleCount;
        private double salePrice;
        private double saleAmountMoney;
        private String priceUnit;
        private String packSpec;
        private String produceDate;
        private String proEntName;
        private String saleUnitName;//单位
        private double goodsSalePrice;
        /**
         * canReturnCount is an int while saleCount is a double, so the returnable count can hold
         * only whole numbers even when the sold count is fractional.
         */
        private int canReturnCount;
        /**
         * A String kept alongside the numeric saleCount. Nothing here derives one from the other,
         * so the two are set separately and can disagree.
         */
        private String saleCountTransform;

        /**
         * Under JavaBeans naming, isSaleUnit() and setSaleUnit() expose a property called
         * saleUnit, while the field itself is named isSaleUnit. Tools that read fields and tools
         * that read accessors therefore see different names.
         */
        private boolean isSaleUnit;
        private String productRegNum;//注册证号
        private String goodCategory;//商品类别
        private String inventoryUnit;
        /**
         * Stored and returned by reference like the other list. Null and empty are both possible
         * and print differently in toString, as null or [].
         */
        private List<PrescriptionInfoData> nz_baikeData;//西药百科数据

        /**
         * An int here, so the conversion factor can only be whole, while
         * RspSalesDetailReportListResult.CustomerSaleDetail keeps a same-named value as a double.
         */
        private int inventoryToSale;//包装单位数量（库存单位商品转换为售出时的单位）
        private List<ComboGoodItem> comboGoodItem;//组合商品详情
        private String  goodId;//商品Id
        /**
         * goodType is an int here, while RspSalesDetailReportListResult.CustomerSaleDetail holds a
         * goodType as a String.
         */
        private int goodType;//商品类型

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public String getSaleId() {
            return saleId;
        }

        public void setSaleId(String saleId) {
            this.saleId = saleId;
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

        public double getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(double saleCount) {
            this.saleCount = saleCount;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public double getSaleAmountMoney() {
            return saleAmountMoney;
        }

        public void setSaleAmountMoney(double saleAmountMoney) {
            this.saleAmountMoney = saleAmountMoney;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getPackSpec() {
            return packSpec;
        }

        public void setPackSpec(String packSpec) {
            this.packSpec = packSpec;
        }

        public String getProduceDate() {
            return produceDate;
        }
        public void setProduceDate(String produceDate) {
            this.produceDate = produceDate;
        }

        public String getProEntName() {
            return proEntName;
        }

        public void setProEntName(String proEntName) {
            this.proEntName = proEntName;
        }

        public String getSaleUnitName() {
            return saleUnitName;
        }

        public void setSaleUnitName(String saleUnitName) {
            this.saleUnitName = saleUnitName;
        }

        public double getGoodsSalePrice() {
            return goodsSalePrice;
        }

        public void setGoodsSalePrice(double goodsSalePrice) {
            this.goodsSalePrice = goodsSalePrice;
        }

        public int getCanReturnCount() {
            return canReturnCount;
        }

        public void setCanReturnCount(int canReturnCount) {
            this.canReturnCount = canReturnCount;
        }

        public String getSaleCountTransform() {
            return saleCountTransform;
        }

        public void setSaleCountTransform(String saleCountTransform) {
            this.saleCountTransform = saleCountTransform;
        }

        public boolean isSaleUnit() {
            return isSaleUnit;
        }

        public void setSaleUnit(boolean saleUnit) {
            isSaleUnit = saleUnit;
        }

        public String getProductRegNum() {
            return productRegNum;
        }

        public void setProductRegNum(String productRegNum) {
            this.productRegNum = productRegNum;
        }

        public String getGoodCategory() {
            return goodCategory;
        }

        public void setGoodCategory(String goodCategory) {
            this.goodCategory = goodCategory;
        }

        public String getInventoryUnit() {
            return inventoryUnit;
        }

        public void setInventoryUnit(String inventoryUnit) {
            this.inventoryUnit = inventoryUnit;
        }

        public List<PrescriptionInfoData> getNz_baikeData() {
            return nz_baikeData;
        }

        public void setNz_baikeData(List<PrescriptionInfoData> nz_baikeData) {
            this.nz_baikeData = nz_baikeData;
        }

        public int getInventoryToSale() {
            return inventoryToSale;
        }

        public void setInventoryToSale(int inventoryToSale) {
            this.inventoryToSale = inventoryToSale;
        }

        public List<ComboGoodItem> getComboGoodItem() {
            return comboGoodItem;
        }

        public void setComboGoodItem(List<ComboGoodItem> comboGoodItem) {
            this.comboGoodItem = comboGoodItem;
        }

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public int getGoodType() {
            return goodType;
        }

        public void setGoodType(int goodType) {
            this.goodType = goodType;
        }

        /**
         * Built by concatenation: String fields are wrapped in single quotes, while numbers and
         * the boolean are not. A null String prints as the text null inside the quotes, e.g.
         * detailId='null'. The two lists print through List.toString as [a, b], using each
         * element's own toString.
         */
        @Override
        public String toString() {
            return "SaleDetailData{" +
                    "detailId='" + detailId + '\'' +
                    ", saleId='" + saleId + '\'' +
                    ", productName='" + productName + '\'' +
                    ", productCode='" + productCode + '\'' +
                    ", saleCount=" + saleCount +
                    ", salePrice=" + salePrice +
                    ", saleAmountMoney=" + saleAmountMoney +
                    ", priceUnit='" + priceUnit + '\'' +
                    ", packSpec='" + packSpec + '\'' +
                    ", produceDate='" + produceDate + '\'' +
                    ", proEntName='" + proEntName + '\'' +
                    ", saleUnitName='" + saleUnitName + '\'' +
                    ", goodsSalePrice=" + goodsSalePrice +
                    ", canReturnCount=" + canReturnCount +
                    ", saleCountTransform='" + saleCountTransform + '\'' +
                    ", isSaleUnit=" + isSaleUnit +
                    ", productRegNum='" + productRegNum + '\'' +
                    ", goodCategory='" + goodCategory + '\'' +
                    ", inventoryUnit='" + inventoryUnit + '\'' +
                    ", nz_baikeData=" + nz_baikeData +
                    ", inventoryToSale=" + inventoryToSale +
                    ", comboGoodItem=" + comboGoodItem +
                    ", goodId='" + goodId + '\'' +
                    ", goodType=" + goodType +
                    '}';
        }
    }

}
