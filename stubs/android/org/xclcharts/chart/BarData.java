package org.xclcharts.chart;

import java.util.List;

/**
 * Stand-in for XCL-Charts' BarData (plain chart stand-in): one series of bars, its name and colour.
 */
public class BarData {
    private final String key;
    private final List<Double> dataSet;
    private final int color;

    public BarData(String key, List<Double> dataSet, int color) {
        this.key = key;
        this.dataSet = dataSet;
        this.color = color;
    }

    public String getKey() {
        return key;
    }

    public List<Double> getDataSet() {
        return dataSet;
    }

    public int getColor() {
        return color;
    }
}
