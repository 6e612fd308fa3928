/*
 * Holds a list-of-persons response: a status, a List of PersonInfo and paging info; the list
 * reference is stored as given.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 个人用户信息列表
 */
public class RspPersonInfoList {
	private RspState status;
	private List<PersonInfo> data;
	private RspPagger pagger;

	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

	public List<PersonInfo> getData() {
		return data;
	}

	public void setData(List<PersonInfo> data) {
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
		// Prints the label RspUserInfo, shared with RspPersonInfo, followed by the list's own
		// toString output for data.
		return "RspUserInfo{" +
				"status=" + status +
				", data=" + data +
				", pagger=" + pagger +
				'}';
	}
}
