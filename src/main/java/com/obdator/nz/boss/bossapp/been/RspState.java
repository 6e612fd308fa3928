/*
 * Holds the status block carried by the response classes: two int values, code and status, a
 * message, a moreInfomation text and a boolean hasMoreInfo. All are plain accessors with no
 * checks.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;

public class RspState implements Serializable {
	@Override
	public String toString() {
		// Prints all five fields, and null strings appear as the text null.
		return "RspState [code=" + code + ", hasMoreInfo=" + hasMoreInfo + ", message=" + message
				+ ", moreInfomation=" + moreInfomation + ", status=" + status + "]";
	}

	/**
	 * code and status are separate ints that both read 0 when unset, so a 0 does not show whether
	 * a value was received.
	 */
	private int code;
	private boolean hasMoreInfo;
	private String message;
	private String moreInfomation;
	private int status;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public boolean isHasMoreInfo() {
		return hasMoreInfo;
	}

	public void setHasMoreInfo(boolean hasMoreInfo) {
		this.hasMoreInfo = hasMoreInfo;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMoreInfomation() {
		return moreInfomation;
	}

	public void setMoreInfomation(String moreInfomation) {
		this.moreInfomation = moreInfomation;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
