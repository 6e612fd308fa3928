/*
 * Has no data field, so only the outcome is read.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 只带 status 的回答（确认收货）。
 */
public class RspResult3 {
    private RspState status;

    public RspState getStatus() {
        return status;
    }
}
