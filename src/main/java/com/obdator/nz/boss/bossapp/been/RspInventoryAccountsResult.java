/*
 * Holds one page of per-goods inventory ledger rows: a status, a list of InventoryAccountsData
 * rows and paging info, each reached through plain getters and setters. Nothing here validates,
 * sums or derives values, and each setter replaces the whole value it is given. Each row mixes
 * text counts with double money totals, so any arithmetic on counts needs parsing first.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 进销存Bean
 */
public class RspInventoryAccountsResult {
	
	private RspState status;
	/**
	 * The list reference is stored as given, not copied, so later changes to the caller's list
	 * show through here; it is null until setData runs.
	 */
	private List<InventoryAccountsData> data;
	private RspPagger pagger;

	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

	public List<InventoryAccountsData> getData() {
		return data;
	}

	public void setData(List<InventoryAccountsData> data) {
		this.data = data;
	}

	public RspPagger getPagger() {
		return pagger;
	}

	public void setPagger(RspPagger pagger) {
		this.pagger = pagger;
	}

	/**
	 * Non-static inner class: creating an instance outside this class needs an enclosing
	 * RspInventoryAccountsResult, as in outer.new InventoryAccountsData().
	 */
	public class InventoryAccountsData{

		private String code;
		private String id;
		private String goodsName;
		private String packSpec;
		private String proEntName;
		/**
		 * Counts are kept as String, not numbers, so a value such as "12" must be parsed before
		 * summing, and an unset count stays null.
		 */
		private String inventoryCount;
		private String purchaseCount;
		/**
		 * Money fields are primitive double, so an absent value reads 0.0 and cannot be told apart
		 * from a real zero total.
		 */
		private double totalPurchaseMoney;
		private String totalSaleCount;
		private double totalSaleMoney;

		/**
		 * Units are held apart from the counts, so a display of a count with its unit has to join
		 * the two strings itself.
		 */
		private String purchaseUnit;
		private String inventoryUnit;
		private String saleUnit;

		/**
		 * These practical totals sit beside totalPurchaseMoney and totalSaleMoney as separate
		 * fields; neither pair is computed from the other here.
		 */
		private double totalPracticalPurchaseAmountMoney;
		private double totalPracticalSaleAmountMoney;

		private String totalPracticalSaleCount;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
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

		public String getProEntName() {
			return proEntName;
		}

		public void setProEntName(String proEntName) {
			this.proEntName = proEntName;
		}

		public String getInventoryCount() {
			return inventoryCount;
		}

		public void setInventoryCount(String inventoryCount) {
			this.inventoryCount = inventoryCount;
		}

		public String getPurchaseCount() {
			return purchaseCount;
		}

		public void setPurchaseCount(String purchaseCount) {
			this.purchaseCount = purchaseCount;
		}

		public double getTotalPurchaseMoney() {
			return totalPurchaseMoney;
		}

		public void setTotalPurchaseMoney(double totalPurchaseMoney) {
			this.totalPurchaseMoney = totalPurchaseMoney;
		}

		public String getTotalSaleCount() {
			return totalSaleCount;
		}

		public void setTotalSaleCount(String totalSaleCount) {
			this.totalSaleCount = totalSaleCount;
		}

		public double getTotalSaleMoney() {
			return totalSaleMoney;
		}

		public void setTotalSaleMoney(double totalSaleMoney) {
			this.totalSaleMoney = totalSaleMoney;
		}

		public String getPurchaseUnit() {
			return purchaseUnit;
		}

		public void setPurchaseUnit(String purchaseUnit) {
			this.purchaseUnit = purchaseUnit;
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

		public double getTotalPracticalPurchaseAmountMoney() {
			return totalPracticalPurchaseAmountMoney;
		}

		public void setTotalPracticalPurchaseAmountMoney(double totalPracticalPurchaseAmountMoney) {
			this.totalPracticalPurchaseAmountMoney = totalPracticalPurchaseAmountMoney;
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
	}

}
