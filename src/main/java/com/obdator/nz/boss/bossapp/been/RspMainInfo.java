/*
 * Holds the home page response: a status, one MainInfo and paging info. MainInfo keeps three
 * double money totals, an int warning count and six lists of ReportInfo, split into three plain
 * reports and three month reports for sales, arrears and purchases. Only plain accessors and
 * toString sit here; no total is computed from the lists.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 主页面数据信息
 */
public class RspMainInfo {
	private RspState status;
	/**
	 * A single MainInfo object, not a list; null until setData runs, and toString then prints
	 * data=null.
	 */
	private MainInfo data;
	private RspPagger pagger;

	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

	public MainInfo getData() {
		return data;
	}

	public void setData(MainInfo data) {
		this.data = data;
	}

	public RspPagger getPagger() {
		return pagger;
	}

	public void setPagger(RspPagger pagger) {
		this.pagger = pagger;
	}

	@Override
	public String toString() {
		return "RspMainInfo{" +
				"status=" + status +
				", data=" + data +
				", pagger=" + pagger +
				'}';
	}

	public class MainInfo{
		/**
		 * Totals are primitive doubles defaulting to 0.0, and warningCount an int defaulting to 0,
		 * so missing values show as zero.
		 */
		private double saleMoneyTotal;
		private double arrearsMoneyTotal;
		private double purchaseMoneyTotal;
		private int warningCount;

		/**
		 * All six list fields share ReportInfo as element type; each list reference is stored as
		 * given and stays null if unset.
		 */
		private List<ReportInfo> arrearsReport;
		private List<ReportInfo> purchaseReport;
		private List<ReportInfo> saleReport;

		/**
		 * Month lists are separate fields from the plain reports above; setting one list does not
		 * touch its counterpart.
		 */
		private List<ReportInfo> purchaseMonthReport;
		private List<ReportInfo> arrearsMonthReport;
		private List<ReportInfo> saleMonthReport;

		public double getSaleMoneyTotal() {
			return saleMoneyTotal;
		}

		public void setSaleMoneyTotal(double saleMoneyTotal) {
			this.saleMoneyTotal = saleMoneyTotal;
		}

		public double getArrearsMoneyTotal() {
			return arrearsMoneyTotal;
		}

		public void setArrearsMoneyTotal(double arrearsMoneyTotal) {
			this.arrearsMoneyTotal = arrearsMoneyTotal;
		}

		public double getPurchaseMoneyTotal() {
			return purchaseMoneyTotal;
		}

		public void setPurchaseMoneyTotal(double purchaseMoneyTotal) {
			this.purchaseMoneyTotal = purchaseMoneyTotal;
		}

		public int getWarningCount() {
			return warningCount;
		}

		public void setWarningCount(int warningCount) {
			this.warningCount = warningCount;
		}

		public List<ReportInfo> getArrearsReport() {
			return arrearsReport;
		}

		public void setArrearsReport(List<ReportInfo> arrearsReport) {
			this.arrearsReport = arrearsReport;
		}

		public List<ReportInfo> getPurchaseReport() {
			return purchaseReport;
		}

		public void setPurchaseReport(List<ReportInfo> purchaseReport) {
			this.purchaseReport = purchaseReport;
		}

		public List<ReportInfo> getSaleReport() {
			return saleReport;
		}

		public void setSaleReport(List<ReportInfo> saleReport) {
			this.saleReport = saleReport;
		}

		public List<ReportInfo> getPurchaseMonthReport() {
			return purchaseMonthReport;
		}

		public void setPurchaseMonthReport(List<ReportInfo> purchaseMonthReport) {
			this.purchaseMonthReport = purchaseMonthReport;
		}

		public List<ReportInfo> getArrearsMonthReport() {
			return arrearsMonthReport;
		}

		public void setArrearsMonthReport(List<ReportInfo> arrearsMonthReport) {
			this.arrearsMonthReport = arrearsMonthReport;
		}

		public List<ReportInfo> getSaleMonthReport() {
			return saleMonthReport;
		}

		public void setSaleMonthReport(List<ReportInfo> saleMonthReport) {
			this.saleMonthReport = saleMonthReport;
		}

		@Override
		public String toString() {
			// Prints the totals, warning count and the three plain reports but not the three month
			// lists, so those never appear in this output.
			return "MainInfo{" +
					"saleMoneyTotal=" + saleMoneyTotal +
					", arrearsMoneyTotal=" + arrearsMoneyTotal +
					", purchaseMoneyTotal=" + purchaseMoneyTotal +
					", warningCount=" + warningCount +
					", arrearsReport=" + arrearsReport +
					", purchaseReport=" + purchaseReport +
					", saleReport=" + saleReport +
					'}';
		}
	}
}
