package org.xclcharts.renderer.line;

import org.xclcharts.renderer.XEnum;

/**
 * Stand-in for XCL-Charts' PlotDot (plain chart stand-in): the marker drawn before a tooltip line.
 */
public class PlotDot {
    private XEnum.DotStyle dotStyle = XEnum.DotStyle.DOT;
    private int color;

    public void setDotStyle(XEnum.DotStyle style) {
        dotStyle = style;
    }

    public XEnum.DotStyle getDotStyle() {
        return dotStyle;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
