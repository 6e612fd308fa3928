/*
 * Holds one error as an int errType and a String errReason; accessors only store and return them,
 * and 0 and null are the unset defaults.
 */
package com.obdator.nz.boss.bossapp.been;

public class ErrData {
    private int errType;
    private String errReason;

    public String getErrReason() {
        return errReason;
    }

    public void setErrReason(String errReason) {
        this.errReason = errReason;
    }

    public int getErrType() {
        return errType;
    }

    public void setErrType(int errType) {
        this.errType = errType;
    }
}
