/*
 * Holds one settlement response: status, paging and a SettlementInfoData payload with a total
 * received amount plus two lists, per-customer SettlementInfo detail rows and shorter
 * SettlementInfoOrder rows. Fields are set and read through plain accessors without checks, so no
 * total is computed from the rows here. The three nested classes are inner, not static, so each
 * instance must be made through an enclosing RspSettlementInfoResult.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

public class RspSettlementInfoResult {

	private RspState status;
	private SettlementInfoData data;
	private RspPagger pagger;

	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

	public SettlementInfoData getData() {
		return data;
	}

	public void setData(SettlementInfoData data) {
		this.data = data;
	}

	public RspPagger getPagger() {
		return pagger;
	}

	public void setPagger(RspPagger pagger) {
		this.pagger = pagger;
	}

	/**
	 * Per-customer detail row. All its money fields are doubles that read 0.0 when unset, so a
	 * missing value and a true zero look the same.
	 */
	public class SettlementInfo {
		/**
		 * Nothing here derives arrears from the receivable, received, discount or repayment
		 * fields; each one is stored as set.
		 */
		private double customerArrears; // 欠款
		private String customerId; // 客户ID
		private String customerName; // 客户名字
		private double customerOfficialReceipts; // 已收款
		private double customerPreferential; // 优惠
		private double customerReceivable; // 应收款
		private double customerRepaymentAmount; // 还款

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

		public double getCustomerOfficialReceipts() {
			return customerOfficialReceipts;
		}

		public void setCustomerOfficialReceipts(double customerOfficialReceipts) {
			this.customerOfficialReceipts = customerOfficialReceipts;
		}

		public double getCustomerPreferential() {
			return customerPreferential;
		}

		public void setCustomerPreferential(double customerPreferential) {
			this.customerPreferential = customerPreferential;
		}

		public double getCustomerReceivable() {
			return customerReceivable;
		}

		public void setCustomerReceivable(double customerReceivable) {
			this.customerReceivable = customerReceivable;
		}

		public double getCustomerRepaymentAmount() {
			return customerRepaymentAmount;
		}

		public void setCustomerRepaymentAmount(double customerRepaymentAmount) {
			this.customerRepaymentAmount = customerRepaymentAmount;
		}

	}

	public class SettlementInfoData {
		/**
		 * The total received amount is a String, while every row keeps its received amount as a
		 * double, so checking the total against the rows needs parsing.
		 */
		private String customerTotalOfficialReceipts; // 已收款总额
		/**
		 * Full per-customer rows; the list getter returns this same reference.
		 */
		private List<SettlementInfo> settleAccountStatisticsDetail;
		/**
		 * Entries here are not linked in code to the detail rows, so match them by customerId if
		 * both are needed.
		 */
		private List<SettlementInfoOrder> customerTotalOfficialReceiptsOrder;

		public String getCustomerTotalOfficialReceipts() {
			return customerTotalOfficialReceipts;
		}

		public void setCustomerTotalOfficialReceipts(String customerTotalOfficialReceipts) {
			this.customerTotalOfficialReceipts = customerTotalOfficialReceipts;
		}

		public List<SettlementInfo> getSettleAccountStatisticsDetail() {
			return settleAccountStatisticsDetail;
		}

		public void setSettleAccountStatisticsDetail(List<SettlementInfo> settleAccountStatisticsDetail) {
			this.settleAccountStatisticsDetail = settleAccountStatisticsDetail;
		}

		public List<SettlementInfoOrder> getCustomerTotalOfficialReceiptsOrder() {
			return customerTotalOfficialReceiptsOrder;
		}

		/**
		 * Replaces the list reference outright; passing null clears it.
		 */
		public void setCustomerTotalOfficialReceiptsOrder(
				List<SettlementInfoOrder> customerTotalOfficialReceiptsOrder) {
			this.customerTotalOfficialReceiptsOrder = customerTotalOfficialReceiptsOrder;
		}

	}

	/**
	 * A reduced row with four of SettlementInfo's fields, leaving out arrears, discount and
	 * receivable; unset amounts read 0.0.
	 */
	public class SettlementInfoOrder {
		private String customerId; //客户ID
		private String customerName; // 客户名称
		private double customerOfficialReceipts; // 已收款
		private double customerRepaymentAmount; // 还款总额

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

		public double getCustomerOfficialReceipts() {
			return customerOfficialReceipts;
		}

		public void setCustomerOfficialReceipts(double customerOfficialReceipts) {
			this.customerOfficialReceipts = customerOfficialReceipts;
		}

		public double getCustomerRepaymentAmount() {
			return customerRepaymentAmount;
		}

		public void setCustomerRepaymentAmount(double customerRepaymentAmount) {
			this.customerRepaymentAmount = customerRepaymentAmount;
		}

	}

}
