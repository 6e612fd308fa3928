/*
 * Holds a returned-sale listing for customer records: a status, a pagger and a list of
 * ReturnSaleDetailData summaries, each with three totals and a list of ReturnSaleData rows. All
 * three types implement Serializable. The two nested types are non-static inner classes tied to an
 * enclosing instance, which is serialized along with them. Members are plain fields with
 * pass-through getters and setters, apart from ReturnSaleData, which has two setReturnGoodsCount
 * overloads.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

/**
 * 退货零售单列表实体类
 */
public class RspReturnSaleList implements Serializable{

    private RspState status;
    /**
     * A list of summaries here, whereas RspReturnInventList holds a single summary object, so code
     * handling both must walk one more level for this class.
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

    /**
     * 退货总数据
     */
    public class ReturnSaleDetailData implements Serializable {

        /**
         * The totals beside this list are stored values, not summed from it, so they keep whatever
         * was set.
         */
        private List<ReturnSaleData> returnGoodsCustomItemList;
        /**
         * A count of kinds held as a double; show it without decimals, e.g. 4.0 as 4.
         */
        private double totalReturnGoodsType;//退货种数
        private double totalReturnGoodsPrice;//退货金额
        private double totalReturnGoodsCount;//退货数目

        public List<ReturnSaleData> getReturnGoodsCustomItemList() {
            return returnGoodsCustomItemList;
        }

        public void setReturnGoodsCustomItemList(List<ReturnSaleData> returnGoodsCustomItemList) {
            this.returnGoodsCustomItemList = returnGoodsCustomItemList;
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
    public class ReturnSaleData implements Serializable {

        private String id;
        private String oddNumber;//订单条形码
        private String memo;//备注
        private String returnGoodsTime;//退货时间
        /**
         * A type label kept as a String, so compare it with equals rather than ==.
         */
        private String returnGoodsType;//退货类型
        private double returnGoodsPrice;//退货金额
        private double returnGoodsCount;//商品数量
        private String createTime;//创建时间
        /**
         * customerId and customerName take the place of the supply fields in
         * RspReturnInventList.ReturnInventData; every other field matches that type by name and
         * type.
         */
        private String customerId;//客户id
        private String customerName;//销售客户姓名
        private String proEntName;//生产企业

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

        /**
         * The double overload: a call with a double or float argument lands here.
         */
        public void setReturnGoodsCount(double returnGoodsCount) {
            this.returnGoodsCount = returnGoodsCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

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

        /**
         * Java picks this int overload over the double one for an int argument, e.g.
         * setReturnGoodsCount(5); the value is widened and stored as 5.0 in the same field, so
         * both overloads leave the same state.
         */
        public void setReturnGoodsCount(int returnGoodsCount) {
            this.returnGoodsCount = returnGoodsCount;
        }

        public String getProEntName() {
            return proEntName;
        }

        public void setProEntName(String proEntName) {
            this.proEntName = proEntName;
        }
    }
}
