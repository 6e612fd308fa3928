/*
 * Holds a status, a pagger and a data payload kept as one raw String, with plain getters and
 * setters and a toString that prints all three.
 */
package com.obdator.nz.boss.bossapp.been;

public class RspResult {

	private RspState status;
	private String data;
	private RspPagger pagger;
	
	public RspState getStatus() {
		return status;
	}
	public void setStatus(RspState status) {
		this.status = status;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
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
		return "RspResult [status=" + status + ", data=" + data + ", pagger=" + pagger + "]";
	}


}
