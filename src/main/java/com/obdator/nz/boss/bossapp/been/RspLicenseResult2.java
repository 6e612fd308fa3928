/*
 * Response wrapper that carries only a status, with no data or paging.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 证照服务
 */
public class RspLicenseResult2 {
	
	private RspState status;

	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

}
