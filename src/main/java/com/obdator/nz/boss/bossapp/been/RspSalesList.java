/*
 * Wraps sale-record totals with paging and result state. data is one SaleRecordData whose
 * grossProfit, saleAmount and saleCount are BigDecimal and whose detail list holds
 * SaleRecordListData entries. Both the wrapper and SaleRecordData implement Serializable.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RspSalesList implements Serializable {

    private SaleRecordData data;
    private RspPagger pagger;
    private RspState status;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public SaleRecordData getData() {
        return data;
    }

    public void setData(SaleRecordData data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * Because SaleRecordData is a non-static inner class, each instance holds a hidden reference
     * to its RspSalesList. Serializing a SaleRecordData alone therefore also serializes that
     * enclosing wrapper.
     */
    public class SaleRecordData implements Serializable {

        private BigDecimal grossProfit;
        private BigDecimal saleAmount;
        private BigDecimal saleCount;
        private List<SaleRecordListData> detail;

        public BigDecimal getGrossProfit() {
            return grossProfit;
        }

        public void setGrossProfit(BigDecimal grossProfit) {
            this.grossProfit = grossProfit;
        }

        public BigDecimal getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(BigDecimal saleAmount) {
            this.saleAmount = saleAmount;
        }

        public BigDecimal getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(BigDecimal saleCount) {
            this.saleCount = saleCount;
        }

        public List<SaleRecordListData> getDetail() {
            return detail;
        }

        public void setDetail(List<SaleRecordListData> detail) {
            this.detail = detail;
        }

        /**
         * Prints the totals through BigDecimal.toString, which switches to exponent form for very
         * small values, e.g. 0.0000001 prints as 1E-7. Null totals print as null, and detail
         * prints through List.toString.
         */
        @Override
        public String toString() {
            return "SaleRecordData{" +
                    "grossProfit=" + grossProfit +
                    ", saleAmount=" + saleAmount +
                    ", saleCount=" + saleCount +
                    ", detail=" + detail +
                    '}';
        }
    }
}
