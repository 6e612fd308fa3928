package org.xclcharts.chart;

/**
 * Stand-in for XCL-Charts' PieData (plain chart stand-in): one slice, its label, percentage and colour.
 */
public class PieData {
    private final String key;
    private final String label;
    private final double percentage;
    private final int color;

    public PieData(String key, String label, double percentage, int color) {
        this.key = key;
        this.label = label;
        this.percentage = percentage;
        this.color = color;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public double getPercentage() {
        return percentage;
    }

    public int getSliceColor() {
        return color;
    }
}
