/*
 * Carries one page of stock record rows with a RspState and a RspPagger. Each GoodStockRecordData
 * holds oddNumber, company, quantity, creation time, pdId, pmId and the goods and producer names,
 * all as Strings. The list and its rows both implement Serializable. Because rows are non-static
 * inner classes, serializing a row also writes its enclosing list, including status and pagger.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

public class RspGoodStockRecordList implements Serializable {
    private RspState status;
    /**
     * May be null or empty; getData hands back the stored list itself.
     */
    private List<GoodStockRecordData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<GoodStockRecordData> getData() {
        return data;
    }

    public void setData(List<GoodStockRecordData> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * Rows are created as list.new GoodStockRecordData(), and every field is null until set.
     */
    public class GoodStockRecordData implements Serializable{
        private String oddNumber;
        private String companyName;
        /**
         * Quantity arrives as text, so callers must parse it before arithmetic; Integer.parseInt
         * rejects "2.5" with NumberFormatException.
         */
        private String purchaseCount;//数量
        /**
         * A raw string with no parsing, so sorting by it follows String order, not time order,
         * unless the format is fixed-width.
         */
        private String createTime; //创建时间
        /**
         * pdId and pmId are held as opaque strings with no format check.
         */
        private String pdId;
        private String pmId;
        private String proEntName;
        private String goodsName;

        public String getOddNumber() {
            return oddNumber;
        }

        public void setOddNumber(String oddNumber) {
            this.oddNumber = oddNumber;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPurchaseCount() {
            return purchaseCount;
        }

        public void setPurchaseCount(String purchaseCount) {
            this.purchaseCount = purchaseCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPdId() {
            return pdId;
        }

        public void setPdId(String pdId) {
            this.pdId = pdId;
        }

        public String getPmId() {
            return pmId;
        }

        public void setPmId(String pmId) {
            this.pmId = pmId;
        }

        public String getProEntName() {
            return proEntName;
        }

        public void setProEntName(String proEntName) {
            this.proEntName = proEntName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
    }
}
