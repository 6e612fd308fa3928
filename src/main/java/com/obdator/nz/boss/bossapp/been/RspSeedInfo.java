/*
 * Holds one response carrying a status, a paging block and a list of SeedInfoData records, each
 * made of seven text fields with plain getters and setters.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

public class RspSeedInfo {
	private RspState status;
	/**
	 * Null until setData runs; getData returns this same list, not a copy.
	 */
	private List<SeedInfoData> data;
	private RspPagger pagger;

	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

	public RspPagger getPagger() {
		return pagger;
	}

	public void setPagger(RspPagger pagger) {
		this.pagger = pagger;
	}

	public List<SeedInfoData> getData() {
		return data;
	}

	public void setData(List<SeedInfoData> data) {
		this.data = data;
	}

	/**
	 * An inner class, so instances belong to an enclosing RspSeedInfo and must be created through
	 * one.
	 */
	public class SeedInfoData {
		private String seedName;
		private String licenseNo;
		private String cropName;
		/**
		 * Kept as text; no year parsing happens here.
		 */
		private String chackYear;
		private String issuedBy;
		/**
		 * A String, not a boolean, so callers decide how to read its text; it is null when unset.
		 */
		private String isTransgene;
		private String companyName; // 公司名称

		public String getLicenseNo() {
			return licenseNo;
		}

		public void setLicenseNo(String licenseNo) {
			this.licenseNo = licenseNo;
		}

		public String getSeedName() {
			return seedName;
		}

		public void setSeedName(String seedName) {
			this.seedName = seedName;
		}

		public String getChackYear() {
			return chackYear;
		}

		public void setChackYear(String chackYear) {
			this.chackYear = chackYear;
		}

		public String getCropName() {
			return cropName;
		}

		public void setCropName(String cropName) {
			this.cropName = cropName;
		}

		public String getIssuedBy() {
			return issuedBy;
		}

		public void setIssuedBy(String issuedBy) {
			this.issuedBy = issuedBy;
		}

		public String getIsTransgene() {
			return isTransgene;
		}

		public void setIsTransgene(String isTransgene) {
			this.isTransgene = isTransgene;
		}

		public String getCompanyName() {
			return companyName;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

	}

}
