/*
 * Holds a stock list response of status, paging and a list of StockData rows, with plain accessors
 * and Serializable declared.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

public class RspStockList implements Serializable {

	private RspState status;
	private List<StockData> data;
	private RspPagger pagger;

	@Override
	public String toString() {
		// Builds text from the three fields' own toString results, and a null field prints as
		// null.
		return "RspStockList [status=" + status + ", data=" + data + ", pagger=" + pagger + "]";
	}

	public RspState getStatus() {
		return status;
	}

	public void setStatus(RspState status) {
		this.status = status;
	}

	public List<StockData> getData() {
		return data;
	}

	public void setData(List<StockData> data) {
		this.data = data;
	}

	public RspPagger getPagger() {
		return pagger;
	}

	public void setPagger(RspPagger pagger) {
		this.pagger = pagger;
	}

}
