/*
 * Holds a status, a paging block and a data list of SaleCollectOrder rows. Each row is only a
 * goods name and a summed sale price as a double, and the getters and setters pass values through
 * unchanged.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

public class RspSalesSummaryTopResult {
	private RspState status;

	private List<SaleCollectOrder> data;
	private RspPagger pagger;

	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

	public List<SaleCollectOrder> getData() {
		return data;
	}

	public void setData(List<SaleCollectOrder> data) {
		this.data = data;
	}

	public RspPagger getPagger() {
		return pagger;
	}

	public void setPagger(RspPagger pagger) {
		this.pagger = pagger;
	}

	/**
	 * An inner class, so instances need an enclosing RspSalesSummaryTopResult; an unset
	 * saleSumPrice reads 0.0.
	 */
	public class SaleCollectOrder {
		private String goodsName;
		private double saleSumPrice;

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public double getSaleSumPrice() {
			return saleSumPrice;
		}

		public void setSaleSumPrice(double saleSumPrice) {
			this.saleSumPrice = saleSumPrice;
		}

	}

}
