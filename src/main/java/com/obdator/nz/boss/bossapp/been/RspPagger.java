package com.obdator.nz.boss.bossapp.been;

/**
 * Paging part of a list answer.
 */
public class RspPagger {
    private int totalPage;
    private int totalRec;

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalRec() {
        return totalRec;
    }
}
