package com.obdator.nz.boss.bossapp.been;

/**
 * Response holding the total arrears of the customers matching a search.
 */
public class RspArrearCountResult {

    private RspState status;
    private ArrearCount data;

    public RspState getStatus() {
        return status;
    }

    public ArrearCount getData() {
        return data;
    }

    public static class ArrearCount {
        private double arrear;

        public double getArrear() {
            return arrear;
        }
    }
}
