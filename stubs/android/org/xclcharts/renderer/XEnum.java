package org.xclcharts.renderer;

/**
 * Stand-in for XCL-Charts' XEnum (plain chart stand-in): the option values the app passes.
 */
public class XEnum {
    public enum DyLineStyle { Horizontal, Vertical, Cross }

    public enum LineStyle { SOLID, DOT, DASH }

    public enum PanMode { HORIZONTAL, VERTICAL, FREE }

    public enum VerticalAlign { TOP, MIDDLE, BOTTOM }

    public enum HorizontalAlign { LEFT, CENTER, RIGHT }

    public enum DotStyle { DOT, RECT, HIDE }

    public enum DyInfoStyle { RECT, ROUNDRECT }

    public enum SliceLabelStyle { INSIDE, OUTSIDE, HIDE }
}
