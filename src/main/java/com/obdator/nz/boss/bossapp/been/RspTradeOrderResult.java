/*
 * Wraps a trade order list: a status, a paging object and a list of TradeOrder items. Each is
 * stored and returned as given by plain accessors, and every field stays null until its setter
 * runs.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

// 零售交易列表 ---- 返回
public class RspTradeOrderResult {

    private RspState status;
    private RspPagger pagger;
    private List<TradeOrder> data;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<TradeOrder> getData() {
        return data;
    }

    public void setData(List<TradeOrder> data) {
        this.data = data;
    }


    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }
}
