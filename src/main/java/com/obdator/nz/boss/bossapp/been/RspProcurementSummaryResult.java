/*
 * Holds a purchase summary response: a status, one PurchaseCollectData and paging info. That data
 * object links three parts: a PurchaseTotalAmount, a list of per-goods PurchaseCollect rows and a
 * list of PurchaseCategory entries giving a double total for each category. All four inner classes
 * are non-static and hold only fields with getters and setters, so constructing one outside needs
 * an enclosing RspProcurementSummaryResult instance. Nothing here sums rows into totals.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 采购汇总Bean
 */
public class RspProcurementSummaryResult {
	
	private RspState status;
	/**
	 * Data is one PurchaseCollectData object, not a list; it is null until setData runs.
	 */
	private PurchaseCollectData data;
	private RspPagger pagger;
	
	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

	public PurchaseCollectData getData() {
		return data;
	}

	public void setData(PurchaseCollectData data) {
		this.data = data;
	}

	public RspPagger getPagger() {
		return pagger;
	}

	public void setPagger(RspPagger pagger) {
		this.pagger = pagger;
	}
	
	/** <p>方法描述：采购汇总数据
	    */
	public class PurchaseCollectData{
		/**
		 * This field is an object, while the PurchaseTotalAmount class holds a String of the same
		 * name; no code links the two.
		 */
		private PurchaseTotalAmount purchaseTotalAmount;
		/**
		 * Both list references are stored as given and stay null until set, so readers should
		 * check before iterating.
		 */
		private List<PurchaseCollect> purchaseCollectDetail;
		private List<PurchaseCategory> purchaseTotalAmountByCategory;
		public PurchaseTotalAmount getPurchaseTotalAmount() {
			return purchaseTotalAmount;
		}
		public void setPurchaseTotalAmount(PurchaseTotalAmount purchaseTotalAmount) {
			this.purchaseTotalAmount = purchaseTotalAmount;
		}
		public List<PurchaseCollect> getPurchaseCollectDetail() {
			return purchaseCollectDetail;
		}
		public void setPurchaseCollectDetail(List<PurchaseCollect> purchaseCollectDetail) {
			this.purchaseCollectDetail = purchaseCollectDetail;
		}
		public List<PurchaseCategory> getPurchaseTotalAmountByCategory() {
			return purchaseTotalAmountByCategory;
		}
		public void setPurchaseTotalAmountByCategory(List<PurchaseCategory> purchaseTotalAmountByCategory) {
			this.purchaseTotalAmountByCategory = purchaseTotalAmountByCategory;
		}
		
	}
	
	/** <p>方法描述：采购总数
	    */
	public class PurchaseTotalAmount{
		/**
		 * All three fields are text, though named like the fields of PurchaseCollectData; a number
		 * such as "300.5" must be parsed before arithmetic.
		 */
		private String purchaseTotalAmount;
		private String purchaseCollectDetail;
		private String purchaseTotalAmountByCategory;
		public String getPurchaseTotalAmount() {
			return purchaseTotalAmount;
		}
		public void setPurchaseTotalAmount(String purchaseTotalAmount) {
			this.purchaseTotalAmount = purchaseTotalAmount;
		}
		public String getPurchaseCollectDetail() {
			return purchaseCollectDetail;
		}
		public void setPurchaseCollectDetail(String purchaseCollectDetail) {
			this.purchaseCollectDetail = purchaseCollectDetail;
		}
		public String getPurchaseTotalAmountByCategory() {
			return purchaseTotalAmountByCategory;
		}
		public void setPurchaseTotalAmountByCategory(String purchaseTotalAmountByCategory) {
			this.purchaseTotalAmountByCategory = purchaseTotalAmountByCategory;
		}
	}
	
	/** <p>方法描述：汇总明细
	    */
	public class PurchaseCollect{
		private String goodsId;
		private String goodsName;
		/**
		 * Count is a String and money a double, so dividing money by count needs the count parsed
		 * first, e.g. 10.0 over "4" gives 2.5.
		 */
		private String purchaseCount;
		private double purchaseTotalMoney;
		private String packSpec;
		private String proEntName;
		private String purchaseUnit;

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

		public String getPurchaseCount() {
			return purchaseCount;
		}

		public void setPurchaseCount(String purchaseCount) {
			this.purchaseCount = purchaseCount;
		}

		public double getPurchaseTotalMoney() {
			return purchaseTotalMoney;
		}

		public void setPurchaseTotalMoney(double purchaseTotalMoney) {
			this.purchaseTotalMoney = purchaseTotalMoney;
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

		public String getPurchaseUnit() {
			return purchaseUnit;
		}

		public void setPurchaseUnit(String purchaseUnit) {
			this.purchaseUnit = purchaseUnit;
		}
	}
	
	public class PurchaseCategory{
		private String category;
		/**
		 * A double total per category string, defaulting to 0.0 if absent; duplicate category
		 * strings stay as separate entries, since nothing here merges them.
		 */
		private double purchaseTotalAmountByCategory;

		public double getPurchaseTotalAmountByCategory() {
			return purchaseTotalAmountByCategory;
		}

		public void setPurchaseTotalAmountByCategory(double purchaseTotalAmountByCategory) {
			this.purchaseTotalAmountByCategory = purchaseTotalAmountByCategory;
		}

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}
		
	}

}
