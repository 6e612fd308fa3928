/*
 * Wraps a list of per-customer rows, each holding only a customer name and a double salePrice,
 * with paging in pagger and result state in status. Its CustomerSaleOrder is a non-static inner
 * class distinct from RspSalesDetailReportResult.CustomerSaleOrder, which carries other fields, so
 * the two cannot stand in for each other.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

public class RspSalesDetailReportTopResult {
    private List<CustomerSaleOrder> data;
    private RspPagger pagger;
    private RspState status;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<CustomerSaleOrder> getData() {
        return data;
    }

    public void setData(List<CustomerSaleOrder> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    public class CustomerSaleOrder {
        private String customerName;//客户名称
        private double salePrice;//销售金额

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
    }

}
