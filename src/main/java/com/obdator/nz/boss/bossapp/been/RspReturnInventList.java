/*
 * Holds a returned-goods listing for supply records: a status, a pagger and one
 * ReturnInventDetailData that carries three totals plus the list of ReturnInventData rows. The
 * outer class and both nested classes implement Serializable. The nested ones are non-static inner
 * classes, so each instance keeps a hidden reference to its enclosing object, and serializing one
 * also writes that object. Every member is a plain field with a pass-through getter and setter,
 * and no total is computed from the rows here.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

/**
 * 退货供货单列表实体类
 */
public class RspReturnInventList implements Serializable {

    private RspState status;
    /**
     * One summary object, not a list; the rows sit inside it under returnGoodsSupplyItem.
     */
    private ReturnInventDetailData data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public ReturnInventDetailData getData() {
        return data;
    }

    public void setData(ReturnInventDetailData data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * 退货总数据
     */
    public class ReturnInventDetailData implements Serializable {

        /**
         * The totals beside this list are stored values, not sums of it, so they keep whatever was
         * set even if the list changes.
         */
        private List<ReturnInventData> returnGoodsSupplyItem;
        /**
         * A count of kinds held as a double; show it without decimals, e.g. 3.0 as 3.
         */
        private double totalReturnGoodsType;//退货种数
        private double totalReturnGoodsPrice;//退货金额
        private double totalReturnGoodsCount;//退货数量

        public List<ReturnInventData> getReturnGoodsSupplyItem() {
            return returnGoodsSupplyItem;
        }

        public void setReturnGoodsSupplyItem(List<ReturnInventData> returnGoodsSupplyItem) {
            this.returnGoodsSupplyItem = returnGoodsSupplyItem;
        }

        public double getTotalReturnGoodsCount() {
            return totalReturnGoodsCount;
        }

        public void setTotalReturnGoodsCount(double totalReturnGoodsCount) {
            this.totalReturnGoodsCount = totalReturnGoodsCount;
        }

        public double getTotalReturnGoodsPrice() {
            return totalReturnGoodsPrice;
        }

        public void setTotalReturnGoodsPrice(double totalReturnGoodsPrice) {
            this.totalReturnGoodsPrice = totalReturnGoodsPrice;
        }

        public double getTotalReturnGoodsType() {
            return totalReturnGoodsType;
        }

        public void setTotalReturnGoodsType(double totalReturnGoodsType) {
            this.totalReturnGoodsType = totalReturnGoodsType;
        }
    }

    /**
     * 退货详情页面数据
     */
    public class ReturnInventData implements Serializable {

        private String id;
        private String supplyId;
        private String supplyName;
        private String oddNumber;//订单条形码
        private String memo;//备注
        private String returnGoodsTime;//退货时间
        /**
         * A type label held as a String, unlike the Integer type on the rows of
         * RspReturnInventDataDetail, so compare it with equals rather than ==.
         */
        private String returnGoodsType;//退货类型
        /**
         * Price and count are doubles and read as 0.0 when never set.
         */
        private double returnGoodsPrice;//退货金额
        private double returnGoodsCount;//商品数量
        private String createTime;//创建时间
        private String proEntName;//生产企业

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSupplyId() {
            return supplyId;
        }

        public void setSupplyId(String supplyId) {
            this.supplyId = supplyId;
        }

        public String getSupplyName() {
            return supplyName;
        }

        public void setSupplyName(String supplyName) {
            this.supplyName = supplyName;
        }

        public String getOddNumber() {
            return oddNumber;
        }

        public void setOddNumber(String oddNumber) {
            this.oddNumber = oddNumber;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getReturnGoodsTime() {
            return returnGoodsTime;
        }

        public void setReturnGoodsTime(String returnGoodsTime) {
            this.returnGoodsTime = returnGoodsTime;
        }

        public String getReturnGoodsType() {
            return returnGoodsType;
        }

        public void setReturnGoodsType(String returnGoodsType) {
            this.returnGoodsType = returnGoodsType;
        }

        public double getReturnGoodsPrice() {
            return returnGoodsPrice;
        }

        public void setReturnGoodsPrice(double returnGoodsPrice) {
            this.returnGoodsPrice = returnGoodsPrice;
        }

        public double getReturnGoodsCount() {
            return returnGoodsCount;
        }

        public void setReturnGoodsCount(double returnGoodsCount) {
            this.returnGoodsCount = returnGoodsCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getProEntName() {
            return proEntName;
        }

        public void setProEntName(String proEntName) {
            this.proEntName = proEntName;
        }
    }
}
