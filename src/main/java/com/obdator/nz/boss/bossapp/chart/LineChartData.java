/*
 * Holds one ranked item for the row view. It carries a name, an amount that compareTo uses for
 * ordering, a colour, and completed and uncompleted counts that set the bar lengths.
 */
package com.obdator.nz.boss.bossapp.chart;

/**
 * 报表前五排行中的一项：名称、金额、条的颜色与长度（已完成/未完成）。
 * 排序时金额大的在前。
 */
public class LineChartData implements Comparable<LineChartData> {

    private String name;
    private double amount;
    private int chartColor;
    private int recover_complete;
    private int recover_uncomplete;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getChartColor() {
        return chartColor;
    }

    public void setChartColor(int chartColor) {
        this.chartColor = chartColor;
    }

    public int getRecover_complete() {
        return recover_complete;
    }

    public void setRecover_complete(int recover_complete) {
        this.recover_complete = recover_complete;
    }

    public int getRecover_uncomplete() {
        return recover_uncomplete;
    }

    @Override
    public int compareTo(LineChartData o) {
        // The arguments are reversed so that sorting puts larger amounts first, e.g. 500 before
        // 300. Equal amounts compare as 0.
        return Double.compare(o.amount, amount);
    }
}
