package org.xclcharts.common;

/**
 * Stand-in for XCL-Charts' IFormatterDoubleCallBack (plain chart stand-in): formats a bar's value label.
 */
public interface IFormatterDoubleCallBack {
    String doubleFormatter(Double value);
}
