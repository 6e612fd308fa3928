package org.xclcharts.common;

/**
 * Stand-in for XCL-Charts' IFormatterTextCallBack (plain chart stand-in): formats an axis label.
 */
public interface IFormatterTextCallBack {
    String textFormatter(String value);
}
