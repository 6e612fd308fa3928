/*
 * Holds a repayment listing: a status, a pagger and a list of RepaymentDetailData entries, each
 * pairing two totals with its own list of RepaymentData rows. All members are plain private fields
 * with pass-through getters and setters. toString joins the three outer fields through their own
 * toString methods.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

public class RspRepaymentList{

    private RspState status;
    /**
     * A list of summary objects, each with nested rows, so rendering walks two levels: first data,
     * then each entry's repaymentDetailItem.
     */
    private List<RepaymentDetailData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<RepaymentDetailData> getData() {
        return data;
    }

    public void setData(List<RepaymentDetailData> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * A null field prints as the text null rather than throwing, since string concatenation turns
     * a null reference into "null".
     */
    @Override
    public String toString() {
        return "RspAreaResult{" +
                "status=" + status +
                ", data=" + data +
                ", pagger=" + pagger +
                '}';
    }
    /**
     * 还款总数据
     */
    public class RepaymentDetailData {

        private double repaymentAmount;//还款金额
        /**
         * Starts at 0.0 when unset, so a value that was never filled in cannot be told apart from
         * a real zero.
         */
        private double totalArrears;
        private List<RepaymentData> repaymentDetailItem;

        public double getRepaymentAmount() {
            return repaymentAmount;
        }

        public void setRepaymentAmount(double repaymentAmount) {
            this.repaymentAmount = repaymentAmount;
        }

        public double getTotalArrears() {
            return totalArrears;
        }

        public void setTotalArrears(double totalArrears) {
            this.totalArrears = totalArrears;
        }

        /**
         * May be null when never set, so loops over it should check first.
         */
        public List<RepaymentData> getRepaymentDetailItem() {
            return repaymentDetailItem;
        }

        public void setRepaymentDetailItem(List<RepaymentData> repaymentDetailItem) {
            this.repaymentDetailItem = repaymentDetailItem;
        }
    }
    /**
     * 还款详情页面数据
     */
    public class RepaymentData {

        private String customerName;
        private String createTime;
        private String id;
        private double repaymentAmount;//还款金额
        private String tel;//手机号

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getRepaymentAmount() {
            return repaymentAmount;
        }

        public void setRepaymentAmount(double repaymentAmount) {
            this.repaymentAmount = repaymentAmount;
        }
    }
}
