/*
 * Holds a single-person detail response: a status, one PersonInfo and paging info.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 个人用户信息，用户获取个人详情
 */
public class RspPersonInfo {
	private RspState status;
	private PersonInfo data;
	private RspPagger pagger;

	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

	public PersonInfo getData() {
		return data;
	}

	public void setData(PersonInfo data) {
		this.data = data;
	}

	public RspPagger getPagger() {
		return pagger;
	}

	public void setPagger(RspPagger pagger) {
		this.pagger = pagger;
	}

	@Override
	public String toString() {
		// The printed label is RspUserInfo, the same text RspPersonInfoList prints, so log lines
		// need the data content to tell the two apart.
		return "RspUserInfo{" +
				"status=" + status +
				", data=" + data +
				", pagger=" + pagger +
				'}';
	}
}
