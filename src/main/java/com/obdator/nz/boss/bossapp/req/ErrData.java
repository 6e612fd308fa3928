/*
 * Carries one failure's integer type and text reason; RequestWrap.netError fills both and wraps
 * the object in an RspData for the handler.
 */
package com.obdator.nz.boss.bossapp.req;

public class ErrData {

    private  String errReason;
    private  int errType;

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
