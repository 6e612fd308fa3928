package com.obdator.nz.boss.bossapp.been;

/**
 * One bar of the home report: a day or month and its money total.
 */
public class ReportInfo {
    private String date;
    private double moneyTotal;

    public String getDate() {
        return date;
    }

    public double getMoneyTotal() {
        return moneyTotal;
    }
}
