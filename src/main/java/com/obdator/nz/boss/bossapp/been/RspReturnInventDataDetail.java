/*
 * Holds the goods rows of one returned-goods record: a status, a pagger and a list of
 * ReturnInventDetailData items. Each item is a flat set of goods, quantity and money fields with
 * pass-through getters and setters. The item type is a non-static inner class, so building one in
 * code needs an enclosing instance, as in detail.new ReturnInventDetailData().
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

public class RspReturnInventDataDetail implements Serializable {

    private RspState status;
    /**
     * Shares its element's simple name with RspReturnInventList.ReturnInventDetailData, which is a
     * summary with totals rather than a goods row; qualify by the outer class when code uses both.
     */
    private List<ReturnInventDetailData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<ReturnInventDetailData> getData() {
        return data;
    }

    public void setData(List<ReturnInventDetailData> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * 退货商品明细
     */
    public class ReturnInventDetailData{

        private String detailId;
        private String returnGoodsId;
        private String oddNumber;
        /**
         * Quantity and money are doubles, so a fractional quantity is kept as given and money sums
         * may carry binary rounding that should be rounded away for display.
         */
        private double returnCount;
        private double returnAmountMoney;
        /**
         * Preset to 2 at construction, so a fresh item reports 2 instead of null until setType
         * replaces it; being a boxed Integer it can still be set to null, and unboxing that into
         * an int throws NullPointerException.
         */
        private Integer type=2;
        /**
         * The return time and the creation time are separate plain strings; nothing here parses or
         * compares them, so their format is whatever the setter received.
         */
        private String returnGoodTime;
        private String createTime;
        private String packSpec;//规格
        /**
         * Kept as text, not a number; any arithmetic on it needs parsing first.
         */
        private String minNetWt;
        private String goodsName;//商品名称
        private String code;//商品编号
        private String proEntName;//生产企业
        private String saleUnitName;//单位
        /**
         * Each getter returns the stored field as is, so unset strings come back null and unset
         * doubles come back 0.0.
         */
        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public String getReturnGoodsId() {
            return returnGoodsId;
        }

        public void setReturnGoodsId(String returnGoodsId) {
            this.returnGoodsId = returnGoodsId;
        }

        public String getOddNumber() {
            return oddNumber;
        }

        public void setOddNumber(String oddNumber) {
            this.oddNumber = oddNumber;
        }

        public double getReturnCount() {
            return returnCount;
        }

        public void setReturnCount(double returnCount) {
            this.returnCount = returnCount;
        }

        public double getReturnAmountMoney() {
            return returnAmountMoney;
        }

        public void setReturnAmountMoney(double returnAmountMoney) {
            this.returnAmountMoney = returnAmountMoney;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getReturnGoodTime() {
            return returnGoodTime;
        }

        public void setReturnGoodTime(String returnGoodTime) {
            this.returnGoodTime = returnGoodTime;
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

        public String getPackSpec() {
            return packSpec;
        }

        public void setPackSpec(String packSpec) {
            this.packSpec = packSpec;
        }

        public String getMinNetWt() {
            return minNetWt;
        }

        public void setMinNetWt(String minNetWt) {
            this.minNetWt = minNetWt;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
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
    }
}
