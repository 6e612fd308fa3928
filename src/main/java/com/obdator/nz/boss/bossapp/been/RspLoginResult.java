/*
 * Holds a login response whose data part is a UserState, with getters and setters only.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 登录响应Bean，包含 status、data、pagger 三部分
 */
public class RspLoginResult {
	private RspState status;
	private UserState data;
	private RspPagger pagger;

	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

	public UserState getData() {
		return data;
	}

	public void setData(UserState data) {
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
		// The printed label is RspResult, not the class name, so log searches should use that
		// text.
		return "RspResult [status=" + status + ", data=" + data + ", pagger=" + pagger + "]";
	}
}
