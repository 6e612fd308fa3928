/*
 * Reply wrapper holding an RspState status, an RspPagger and a list of BuyListData rows. Accessors
 * only store and return the references. It defines no toString, so printing it shows its class
 * name and hash code.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

public class RspBuyListResult {
    private RspState status;
    private List<BuyListData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<BuyListData> getData() {
        return data;
    }

    public void setData(List<BuyListData> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }
}
