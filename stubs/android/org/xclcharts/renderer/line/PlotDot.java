package org.xclcharts.renderer.line;

import org.xclcharts.renderer.XEnum;

/**
 * Stand-in for XCL-Charts' PlotDot (plain chart stand-in): the marker before a tooltip line. The stand-in
 * tooltip draws no marker, so its style and colour are taken and not kept.
 */
public class PlotDot {

    public void setDotStyle(XEnum.DotStyle style) {
    }

    public void setColor(int color) {
    }
}
