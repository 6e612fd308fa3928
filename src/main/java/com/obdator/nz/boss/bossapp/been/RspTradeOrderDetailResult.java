/*
 * Wraps one trade order detail: a status, a single TradeOrderDetail payload and a paging object.
 * Each is exposed by a plain getter and setter with no checks, so unset fields read as null.
 */
package com.obdator.nz.boss.bossapp.been;

public class RspTradeOrderDetailResult {

    private RspState status;
    private TradeOrderDetail data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public TradeOrderDetail getData() {
        return data;
    }

    public void setData(TradeOrderDetail data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

}
