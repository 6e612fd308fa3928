/*
 * Holds an inventory summary response: a status, one InventorySummaryData object and paging info.
 * The data object carries two overall amounts as text plus two lists, one of per-goods
 * InventoryCollect rows and one of InventoryTotalAmountOrder entries, and every class keeps only
 * fields with getters and setters. Both row classes carry goodsId, goodsName, inventorymId and a
 * double inventoryTotalValue, so entries in the two lists can be related by goodsId. No order of
 * the ranking list is enforced or checked here.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 库存统计
 */
public class RspInventorySummaryResult {

	private RspState status;
	/**
	 * Unlike list-based responses, data is a single object; the per-goods rows live one level down
	 * in its two lists.
	 */
	private InventorySummaryData data;
	private RspPagger pagger;
	
	public RspState getStatus() {
		return status;
	}
	public void setStatus(RspState status) {
		this.status = status;
	}
	public InventorySummaryData getData() {
		return data;
	}
	public void setData(InventorySummaryData data) {
		this.data = data;
	}

	public RspPagger getPagger() {
		return pagger;
	}
	public void setPagger(RspPagger pagger) {
		this.pagger = pagger;
	}
	
	/**
	 * Non-static inner class, so code outside needs an enclosing RspInventorySummaryResult
	 * instance to construct one.
	 */
	public class InventorySummaryData{
		/**
		 * Both totals are strings, so a value such as "1520.50" must be parsed before use, and
		 * each stays null if never set.
		 */
		private String inventoryTotalAmount;
		private String purTotalAmount;
		/**
		 * Each list reference is stored as given and stays null until its setter runs, so iterate
		 * only after a null check.
		 */
		private List<InventoryCollect> inventoryCollectGoodsDetail;
		private List<InventoryTotalAmountOrder> inventoryTotalAmountOrder;
		public String getInventoryTotalAmount() {
			return inventoryTotalAmount;
		}
		public void setInventoryTotalAmount(String inventoryTotalAmount) {
			this.inventoryTotalAmount = inventoryTotalAmount;
		}
		public String getPurTotalAmount() {
			return purTotalAmount;
		}
		public void setPurTotalAmount(String purTotalAmount) {
			this.purTotalAmount = purTotalAmount;
		}
		public List<InventoryCollect> getInventoryCollectGoodsDetail() {
			return inventoryCollectGoodsDetail;
		}
		public void setInventoryCollectGoodsDetail(List<InventoryCollect> inventoryCollectGoodsDetail) {
			this.inventoryCollectGoodsDetail = inventoryCollectGoodsDetail;
		}
		public List<InventoryTotalAmountOrder> getInventoryTotalAmountOrder() {
			return inventoryTotalAmountOrder;
		}
		public void setInventoryTotalAmountOrder(List<InventoryTotalAmountOrder> inventoryTotalAmountOrder) {
			this.inventoryTotalAmountOrder = inventoryTotalAmountOrder;
		}

	}
	
	/** <p>方法描述：库存统计总数排名
	    */
	public class InventoryTotalAmountOrder{
		/**
		 * The ranking value is a primitive double, defaulting to 0.0 when not supplied; entries
		 * keep whatever order the list has, since nothing here sorts them.
		 */
		private double inventoryTotalValue;
		private String goodsName;
		private String goodsId;
		private String inventorymId;

		public double getInventoryTotalValue() {
			return inventoryTotalValue;
		}

		public void setInventoryTotalValue(double inventoryTotalValue) {
			this.inventoryTotalValue = inventoryTotalValue;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public String getInventorymId() {
			return inventorymId;
		}

		public void setInventorymId(String inventorymId) {
			this.inventorymId = inventorymId;
		}
	}
	
	/** <p>方法描述：库存统计汇总
	    */
	public class InventoryCollect{
		private String code;
		private String goodsId;
		private String goodsName;
		private String packSpec;
		private String proEntName;
		/**
		 * Count and purchase amount stay text while salePrice is a double, so any product with
		 * salePrice needs inventoryCount parsed first, e.g. "4" becomes 4, times 2.5 is 10.0.
		 */
		private String inventoryCount;
		private String purAmount;
		private double salePrice;
		private double inventoryTotalValue;
		private String inventorymId;
		/**
		 * Accessors are not in field order; the getters and setters for code and goodsId come
		 * last.
		 */
		public double getInventoryTotalValue() {
			return inventoryTotalValue;
		}
		public void setInventoryTotalValue(double inventoryTotalValue) {
			this.inventoryTotalValue = inventoryTotalValue;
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
		public String getPurAmount() {
			return purAmount;
		}
		public void setPurAmount(String purAmount) {
			this.purAmount = purAmount;
		}
		public double getSalePrice() {
			return salePrice;
		}
		public void setSalePrice(double salePrice) {
			this.salePrice = salePrice;
		}
		public String getInventorymId() {
			return inventorymId;
		}
		public void setInventorymId(String inventorymId) {
			this.inventorymId = inventorymId;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getGoodsId() {
			return goodsId;
		}
		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}
	}

}
