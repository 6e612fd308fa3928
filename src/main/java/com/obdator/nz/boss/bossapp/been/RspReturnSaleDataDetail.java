/*
 * Holds the goods rows of one returned-sale record: a status, a pagger and a list of
 * ReturnSaleDetailData items. Each item is a flat set of goods, quantity and money fields with
 * pass-through getters and setters. Both the outer class and the item implement Serializable. The
 * item is a non-static inner class, so it keeps a reference to its enclosing object, and that
 * object is written along with it when serialized.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

public class RspReturnSaleDataDetail implements Serializable {
    private RspState status;
    /**
     * Shares its element's simple name with RspReturnSaleList.ReturnSaleDetailData, which is a
     * summary with totals rather than a goods row; qualify by the outer class when both are in
     * use.
     */
    private List<ReturnSaleDetailData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<ReturnSaleDetailData> getData() {
        return data;
    }

    public void setData(List<ReturnSaleDetailData> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    public class ReturnSaleDetailData implements Serializable {
        private String detailId;
        private String returnGoodsId;
        private String oddNumber;
        /**
         * Doubles, so a fractional quantity is kept as given and money sums may need rounding for
         * display, e.g. 0.1 + 0.2 prints as 0.30000000000000004.
         */
        private double returnCount;//数量
        private double returnAmountMoney;//金额
        /**
         * No preset value, unlike the matching field in RspReturnInventDataDetail, which starts at
         * 2; this one stays null until set, and unboxing a null into an int throws
         * NullPointerException.
         */
        private Integer type;
        /**
         * The return time and the creation time are separate unparsed strings; nothing here orders
         * or validates them.
         */
        private String returnGoodTime;
        private String createTime;
        private String packSpec;//规格
        /**
         * Kept as text; parse it before doing arithmetic on it.
         */
        private String minNetWt;
        private String goodsName;//商品名称
        private String code;//商品编号
        private String proEntName;//生产企业
        private String saleUnitName;//单位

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
