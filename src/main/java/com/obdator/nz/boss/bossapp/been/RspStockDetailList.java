/*
 * Holds a stock detail response: status, paging and a list of StockDetailData rows giving goods
 * name, packaging, price unit, maker, purchase count and price, sale unit and batch number. Both
 * classes implement Serializable. The row class is inner, not static, so serializing a row also
 * serializes its enclosing RspStockDetailList, and every field of that outer object must be
 * serializable too.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

public class RspStockDetailList implements Serializable {
	private RspState status;
	private List<StockDetailData> data;
	private RspPagger pagger;

	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

	public List<StockDetailData> getData() {
		return data;
	}

	public void setData(List<StockDetailData> data) {
		this.data = data;
	}

	public RspPagger getPagger() {
		return pagger;
	}

	public void setPagger(RspPagger pagger) {
		this.pagger = pagger;
	}

	public class StockDetailData implements Serializable {
		private String goodsName;
		private String packSpec;
		private String priceUnit;
		private String proEntName;
		private double purchaseCount;
		/**
		 * An int here, so a fractional conversion rate cannot be held; it reads 0 when unset.
		 */
		private int inventoryToSale;
		/**
		 * A flag separate from the saleUnit String. It is written by setSaleUnit(boolean) and read
		 * by isSaleUnit().
		 */
		private boolean isSaleUnit;
		private double purchasePrice;
		private String saleUnit;
		private String purchseBatchNumber;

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

		public String getPriceUnit() {
			return priceUnit;
		}

		public void setPriceUnit(String priceUnit) {
			this.priceUnit = priceUnit;
		}

		public String getProEntName() {
			return proEntName;
		}

		public void setProEntName(String proEntName) {
			this.proEntName = proEntName;
		}

		public double getPurchaseCount() {
			return purchaseCount;
		}

		public void setPurchaseCount(double purchaseCount) {
			this.purchaseCount = purchaseCount;
		}

		public int getInventoryToSale() {
			return inventoryToSale;
		}

		public void setInventoryToSale(int inventoryToSale) {
			this.inventoryToSale = inventoryToSale;
		}

		public double getPurchasePrice() {
			return purchasePrice;
		}

		public void setPurchasePrice(double purchasePrice) {
			this.purchasePrice = purchasePrice;
		}

		public String getSaleUnit() {
			return saleUnit;
		}

		public void setSaleUnit(String saleUnit) {
			this.saleUnit = saleUnit;
		}

		public boolean isSaleUnit() {
			return isSaleUnit;
		}

		/**
		 * An overload of setSaleUnit. A boolean argument sets the isSaleUnit flag and a String
		 * argument sets the saleUnit text, so the argument's static type decides which field
		 * changes.
		 */
		public void setSaleUnit(boolean isSaleUnit) {
			this.isSaleUnit = isSaleUnit;
		}

		public String getPurchseBatchNumber() {
			return purchseBatchNumber;
		}

		public void setPurchseBatchNumber(String purchseBatchNumber) {
			this.purchseBatchNumber = purchseBatchNumber;
		}

	}

}
