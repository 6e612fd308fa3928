/*
 * Wraps an ErrData so that an error result travels as one Message object.
 */
package com.obdator.nz.boss.bossapp.req;

public class RspData {

    private ErrData errData;

    public ErrData getErrData() {
        return errData;
    }

    public void setErrData(ErrData errData) {
        this.errData = errData;
    }
}
