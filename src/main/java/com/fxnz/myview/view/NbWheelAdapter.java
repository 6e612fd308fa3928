/*
 * Supplies a WheelView with consecutive integers, where item i is minValue + i, formatted with the
 * given pattern or written as plain decimal.
 */
package com.fxnz.myview.view;

/**
 * 从 minValue 到 maxValue 的整数条目，可按格式（如 "%02d"）显示。maxValue 小于 minValue 时没有条目。
 */
public class NbWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NbWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NbWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included; for example, 1..12 gives 12 items.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // For example, format "%02d" with value 5 yields "05", and without a format it yields "5".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
