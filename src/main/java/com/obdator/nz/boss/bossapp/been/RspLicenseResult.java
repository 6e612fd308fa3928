/*
 * Holds a license query response: a status and a LicenseResultData with a pesticide scope number
 * and an embranchment flag.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 证照服务
 */
public class RspLicenseResult {
	
	private RspState status;

	private LicenseResultData data;
	
	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

	public LicenseResultData getData() {
		return data;
	}

	public void setData(LicenseResultData data) {
		this.data = data;
	}

	/**
	 * 内部类，证照数据
	 */
	  public class LicenseResultData {
		  /**
		   * Primitive fields default to 0 and false, so an unset scope or flag looks the same as
		   * an explicit 0 or false.
		   */
		  private int pesticideScope;
		  private boolean hasEmbranchment;


		public int getPesticideScope() {
			return pesticideScope;
		}

		public void setPesticideScope(int pesticideScope) {
			this.pesticideScope = pesticideScope;
		}

		public boolean isHasEmbranchment() {
			return hasEmbranchment;
		}

		public void setHasEmbranchment(boolean hasEmbranchment) {
			this.hasEmbranchment = hasEmbranchment;
		}
	}
}
