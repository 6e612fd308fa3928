/*
 * Reply wrapper that pairs an RspState status and an RspPagger with a list of AreaListData entries
 * from the nongzi.hyzd.com.fxnz.base package. Accessors store and return the references as given,
 * and toString nests each part's own toString.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

import nongzi.hyzd.com.fxnz.base.AreaListData;

public class RspAreaResult {
    private RspState status;
    /**
     * Null until it is set; toString prints data=null in that case and data=[] for an empty list.
     */
    private List<AreaListData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<AreaListData> getData() {
        return data;
    }

    public void setData(List<AreaListData> data) {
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
        return "RspAreaResult{" +
                "status=" + status +
                ", data=" + data +
                ", pagger=" + pagger +
                '}';
    }
}
