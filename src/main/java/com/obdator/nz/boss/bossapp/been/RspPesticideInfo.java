/*
 * Wraps a page of pesticide registration rows in the status/data/pagger envelope; pagger gives the
 * total pages and records needed to page further.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 农药登记信息查询的分页返回。
 */
public class RspPesticideInfo {
	private RspState status;
	private List<PesticideInfoData> data;
	private RspPagger pagger;

	public RspState getStatus() {
		return status;
	}

	public RspPagger getPagger() {
		return pagger;
	}

	public List<PesticideInfoData> getData() {
		return data;
	}

	/**
	 * 一条农药登记：登记证号、化学类型、农药名称、剂型、含量、生产企业和有效期。
	 */
	public static class PesticideInfoData {
		private String permitCode;
		private String chemicalType;
		private String chemicalName;
		private String dosageForm;
		/**
		 * Content is kept as text, so any unit stays in the string as received.
		 */
		private String weight;
		private String manufacturer;
		/**
		 * The expiry date is a string and is not parsed; convert it before comparing or formatting
		 * it.
		 */
		private String expirationDate;

		public String getPermitCode() {
			return permitCode;
		}

		public String getChemicalType() {
			return chemicalType;
		}

		public String getChemicalName() {
			return chemicalName;
		}

		public String getDosageForm() {
			return dosageForm;
		}

		public String getWeight() {
			return weight;
		}

		public String getManufacturer() {
			return manufacturer;
		}

		public String getExpirationDate() {
			return expirationDate;
		}
	}
}
