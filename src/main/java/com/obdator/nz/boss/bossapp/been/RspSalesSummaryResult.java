/*
 * Holds one sales summary response: status, paging, and a SaleSummaryData payload that pairs an
 * overall profit string with two lists, per-goods SaleCollect detail rows and per-goods
 * SaleCollectOrder amount rows. All members are plain fields with getters and setters and no
 * checks, so data passes through exactly as set. The three nested classes are inner, not static,
 * so each instance belongs to an enclosing RspSalesSummaryResult and must be created through one.
 * Their simple names SaleSummaryData and SaleCollect match those nested in
 * RspSalesSummaryListResult, but they are separate types with different fields, so code must
 * qualify them by the right outer class.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

public class RspSalesSummaryResult {

	private RspState status;
	/**
	 * Null until setData runs, and both lists inside it also start null, so reading either list
	 * needs a null check.
	 */
	private SaleSummaryData data;
	private RspPagger pagger;

	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

	public SaleSummaryData getData() {
		return data;
	}

	public void setData(SaleSummaryData data) {
		this.data = data;
	}

	public RspPagger getPagger() {
		return pagger;
	}

	public void setPagger(RspPagger pagger) {
		this.pagger = pagger;
	}

	public class SaleSummaryData {

		/**
		 * The overall profit is kept as a String, while each SaleCollect row holds
		 * totalGoodsProfit as a double, so comparing the total with a sum of the rows needs
		 * parsing.
		 */
		private String allGoodsProfit;
		private List<SaleCollect> saleCollect;
		/**
		 * A second list alongside saleCollect. Nothing here ties its entries to saleCollect
		 * entries, so match them by goodsId if both are needed.
		 */
		private List<SaleCollectOrder> saleCollectOrder;

		public String getAllGoodsProfit() {
			return allGoodsProfit;
		}

		public void setAllGoodsProfit(String allGoodsProfit) {
			this.allGoodsProfit = allGoodsProfit;
		}

		public List<SaleCollect> getSaleCollect() {
			return saleCollect;
		}

		public void setSaleCollect(List<SaleCollect> saleCollect) {
			this.saleCollect = saleCollect;
		}

		public List<SaleCollectOrder> getSaleCollectOrder() {
			return saleCollectOrder;
		}

		public void setSaleCollectOrder(List<SaleCollectOrder> saleCollectOrder) {
			this.saleCollectOrder = saleCollectOrder;
		}

	}

	/**
	 * Per-goods money row. The order amount and the received order amount are doubles, but the
	 * return count and return amount are Strings, so the return amount needs parsing before any
	 * arithmetic with the other two.
	 */
	public class SaleCollectOrder {

		private String goodsId;
		private String goodsName;
		private double saleAmountMoney; // 订单金额
		private double totalPracticalSaleAmountMoney; // 实收订单金额
		private String totalReturnCount; // 退货笔数
		private String totalReturnAmountMoney; // 退货金额

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public double getSaleAmountMoney() {
			return saleAmountMoney;
		}

		public void setSaleAmountMoney(double saleAmountMoney) {
			this.saleAmountMoney = saleAmountMoney;
		}

		public double getTotalPracticalSaleAmountMoney() {
			return totalPracticalSaleAmountMoney;
		}

		public void setTotalPracticalSaleAmountMoney(double totalPracticalSaleAmountMoney) {
			this.totalPracticalSaleAmountMoney = totalPracticalSaleAmountMoney;
		}

		public String getTotalReturnAmountMoney() {
			return totalReturnAmountMoney;
		}

		public void setTotalReturnAmountMoney(String totalReturnAmountMoney) {
			this.totalReturnAmountMoney = totalReturnAmountMoney;
		}

		public String getTotalReturnCount() {
			return totalReturnCount;
		}

		public void setTotalReturnCount(String totalReturnCount) {
			this.totalReturnCount = totalReturnCount;
		}

	}

	/**
	 * Per-goods detail row that mixes types. Its money totals are doubles that read 0.0 when
	 * unset, and its counts are Strings that stay null when unset, so null checks apply only to
	 * the count fields.
	 */
	public class SaleCollect {
		private String goodsId;
		private String goodsName;
		private String packSpec;
		private String proEntName;
		private String saleCount;
		private double purchaseTotalPrice;
		private double saleAmountMoney;
		private double totalGoodsProfit;
		/**
		 * returnCount and totalReturnCount, and saleCount and totalSaleCount, are separate fields.
		 * The class sets none of them from another, so each must be filled on its own.
		 */
		private String returnCount;
		private double totalPracticalSaleAmountMoney;
		private String totalPracticalSaleCount;
		/**
		 * Here the total return amount is a double, whereas SaleCollectOrder keeps
		 * totalReturnAmountMoney as a String.
		 */
		private double totalReturnAmountMoney;
		private String totalReturnCount;
		private String totalSaleCount;
		private String practicalSaleCount;
		private String purchaseTotalCount;
		private String inventoryUnit;
		private String saleUnit;
		/**
		 * A double that defaults to 0.0, so code dividing by it must guard against zero.
		 */
		private double inventoryToSaleNum;

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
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

		public String getSaleCount() {
			return saleCount;
		}

		public void setSaleCount(String saleCount) {
			this.saleCount = saleCount;
		}

		public String getProEntName() {
			return proEntName;
		}

		public void setProEntName(String proEntName) {
			this.proEntName = proEntName;
		}

		public double getPurchaseTotalPrice() {
			return purchaseTotalPrice;
		}

		public void setPurchaseTotalPrice(double purchaseTotalPrice) {
			this.purchaseTotalPrice = purchaseTotalPrice;
		}

		public double getSaleAmountMoney() {
			return saleAmountMoney;
		}

		public void setSaleAmountMoney(double saleAmountMoney) {
			this.saleAmountMoney = saleAmountMoney;
		}

		public double getTotalGoodsProfit() {
			return totalGoodsProfit;
		}

		public void setTotalGoodsProfit(double totalGoodsProfit) {
			this.totalGoodsProfit = totalGoodsProfit;
		}

		public double getTotalPracticalSaleAmountMoney() {
			return totalPracticalSaleAmountMoney;
		}

		public void setTotalPracticalSaleAmountMoney(double totalPracticalSaleAmountMoney) {
			this.totalPracticalSaleAmountMoney = totalPracticalSaleAmountMoney;
		}

		public String getTotalPracticalSaleCount() {
			return totalPracticalSaleCount;
		}

		public void setTotalPracticalSaleCount(String totalPracticalSaleCount) {
			this.totalPracticalSaleCount = totalPracticalSaleCount;
		}

		public double getTotalReturnAmountMoney() {
			return totalReturnAmountMoney;
		}

		public void setTotalReturnAmountMoney(double totalReturnAmountMoney) {
			this.totalReturnAmountMoney = totalReturnAmountMoney;
		}

		public String getTotalReturnCount() {
			return totalReturnCount;
		}

		public void setTotalReturnCount(String totalReturnCount) {
			this.totalReturnCount = totalReturnCount;
		}

		public String getTotalSaleCount() {
			return totalSaleCount;
		}

		public void setTotalSaleCount(String totalSaleCount) {
			this.totalSaleCount = totalSaleCount;
		}

		public String getReturnCount() {
			return returnCount;
		}

		public void setReturnCount(String returnCount) {
			this.returnCount = returnCount;
		}

		public String getPracticalSaleCount() {
			return practicalSaleCount;
		}

		public void setPracticalSaleCount(String practicalSaleCount) {
			this.practicalSaleCount = practicalSaleCount;
		}

		public String getPurchaseTotalCount() {
			return purchaseTotalCount;
		}

		public void setPurchaseTotalCount(String purchaseTotalCount) {
			this.purchaseTotalCount = purchaseTotalCount;
		}

		public String getInventoryUnit() {
			return inventoryUnit;
		}

		public void setInventoryUnit(String inventoryUnit) {
			this.inventoryUnit = inventoryUnit;
		}

		public String getSaleUnit() {
			return saleUnit;
		}

		public void setSaleUnit(String saleUnit) {
			this.saleUnit = saleUnit;
		}

		public double getInventoryToSaleNum() {
			return inventoryToSaleNum;
		}

		public void setInventoryToSaleNum(double inventoryToSaleNum) {
			this.inventoryToSaleNum = inventoryToSaleNum;
		}

	}

}
