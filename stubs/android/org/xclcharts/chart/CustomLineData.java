package org.xclcharts.chart;

/**
 * Stand-in for XCL-Charts' CustomLineData (plain chart stand-in): the app only keeps an empty list of them.
 */
public class CustomLineData {
}
