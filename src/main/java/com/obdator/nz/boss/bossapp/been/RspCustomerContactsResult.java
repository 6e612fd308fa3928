/*
 * Holds a summary of a customer's dealings: one CustomerComeAndGoData payload beside a RspState
 * and a RspPagger. The payload combines an overall net sales value, kept as a String, with two
 * lists. CustomerComeAndGo rows carry sales, returns, receipts, net sales and arrears as doubles,
 * while CustomerNetSalesOrder rows carry only id, name and net sales. All three nested types are
 * non-static inner classes needing an enclosing RspCustomerContactsResult, and none of the classes
 * here override toString.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

public class RspCustomerContactsResult {
    private RspState status;
    /**
     * A single payload object, null until set; the lists inside it hold the row data.
     */
    private CustomerComeAndGoData data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public CustomerComeAndGoData getData() {
        return data;
    }

    public void setData(CustomerComeAndGoData data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * Repeats customerId and customerName from CustomerComeAndGo; equal customerId values are the
     * only link between a row here and a detail row.
     */
    public class CustomerNetSalesOrder{
        private String customerId;
        private String customerName;
        /**
         * A double amount, so it is subject to binary rounding; format it before display.
         */
        private double customerNetSaleAmountMoney;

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

        public double getCustomerNetSaleAmountMoney() {
            return customerNetSaleAmountMoney;
        }

        public void setCustomerNetSaleAmountMoney(double customerNetSaleAmountMoney) {
            this.customerNetSaleAmountMoney = customerNetSaleAmountMoney;
        }
    }
    /**
     * Each amount is stored independently, and no field here is derived from another, so net sales
     * is not recomputed from the sale and return amounts.
     */
    public class CustomerComeAndGo{
        private double customerArrears;
        private String customerId;
        private String customerName;
        private double customerNetSaleAmountMoney;
        private double customerOfficialReceipts;
        private double customerReturnAmountMoney;
        private double customerSaleAmountMoney;

        public double getCustomerArrears() {
            return customerArrears;
        }

        public void setCustomerArrears(double customerArrears) {
            this.customerArrears = customerArrears;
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

        public double getCustomerNetSaleAmountMoney() {
            return customerNetSaleAmountMoney;
        }

        public void setCustomerNetSaleAmountMoney(double customerNetSaleAmountMoney) {
            this.customerNetSaleAmountMoney = customerNetSaleAmountMoney;
        }

        public double getCustomerOfficialReceipts() {
            return customerOfficialReceipts;
        }

        public void setCustomerOfficialReceipts(double customerOfficialReceipts) {
            this.customerOfficialReceipts = customerOfficialReceipts;
        }

        public double getCustomerReturnAmountMoney() {
            return customerReturnAmountMoney;
        }

        public void setCustomerReturnAmountMoney(double customerReturnAmountMoney) {
            this.customerReturnAmountMoney = customerReturnAmountMoney;
        }

        public double getCustomerSaleAmountMoney() {
            return customerSaleAmountMoney;
        }

        public void setCustomerSaleAmountMoney(double customerSaleAmountMoney) {
            this.customerSaleAmountMoney = customerSaleAmountMoney;
        }
    }

    /**
     * Create with result.new CustomerComeAndGoData(); each of its three fields is null until set.
     */
    public class CustomerComeAndGoData {
        /**
         * A String, unlike the double per-customer amounts, so summing or comparing it needs
         * parsing, and Double.parseDouble throws on null or non-numeric text.
         */
        private  String customerNetSales;
        private List<CustomerComeAndGo> customerComeAndGoDetail;
        /**
         * Either list may be null when absent, and getters return the stored reference itself.
         */
        private List<CustomerNetSalesOrder> customerNetSalesOrder;

        public String getCustomerNetSales() {
            return customerNetSales;
        }

        public void setCustomerNetSales(String customerNetSales) {
            this.customerNetSales = customerNetSales;
        }

        public List<CustomerComeAndGo> getCustomerComeAndGoDetail() {
            return customerComeAndGoDetail;
        }

        public void setCustomerComeAndGoDetail(List<CustomerComeAndGo> customerComeAndGoDetail) {
            this.customerComeAndGoDetail = customerComeAndGoDetail;
        }

        public List<CustomerNetSalesOrder> getCustomerNetSalesOrder() {
            return customerNetSalesOrder;
        }

        public void setCustomerNetSalesOrder(List<CustomerNetSalesOrder> customerNetSalesOrder) {
            this.customerNetSalesOrder = customerNetSalesOrder;
        }
    }
}
