/*
 * Wraps a list of GoodSecondType entries with a RspState and a RspPagger, using plain accessors
 * with no checks.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

public class RspGoodTypeResult {
    private RspState status;
    private List<GoodSecondType> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<GoodSecondType> getData() {
        return data;
    }

    public void setData(List<GoodSecondType> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * Prints the list through List.toString, so entries appear in whatever form GoodSecondType's
     * own toString gives.
     */
    @Override
    public String toString() {
        return "RspResult [status=" + status + ", data=" + data + ", pagger=" + pagger + "]";
    }


}
