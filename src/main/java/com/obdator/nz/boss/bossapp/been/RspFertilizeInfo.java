/*
 * Wraps a page of fertilizer registration rows in the status/data/pagger envelope; pagger gives
 * the total pages and records for paging further.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 肥料登记信息查询的分页返回。
 */
public class RspFertilizeInfo {
	private RspState status;
	private List<FertilizeInfoData> data;
	private RspPagger pagger;

	public RspState getStatus() {
		return status;
	}

	public RspPagger getPagger() {
		return pagger;
	}

	public List<FertilizeInfoData> getData() {
		return data;
	}

	/**
	 * 一条肥料登记：登记证号、产品名称和企业名称。
	 */
	public static class FertilizeInfoData {
		/**
		 * Registration certificate number; the other two fields hold the product and company names
		 * as text.
		 */
		private String licenseNo;
		private String goodsName;
		private String companyName;

		public String getLicenseNo() {
			return licenseNo;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public String getCompanyName() {
			return companyName;
		}
	}
}
