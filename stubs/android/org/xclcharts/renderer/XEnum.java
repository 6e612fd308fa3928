package org.xclcharts.renderer;

/**
 * Stand-in for XCL-Charts' XEnum (plain chart stand-in): the option values the app passes.
 */
public class XEnum {
    public enum DyLineStyle { Horizontal, Vertical, Cross }

    public enum LineStyle { SOLID, DASH }

    public enum PanMode { HORIZONTAL }

    public enum VerticalAlign { TOP, MIDDLE }

    public enum HorizontalAlign { LEFT, CENTER }

    public enum DotStyle { RECT }

    public enum DyInfoStyle { RECT, ROUNDRECT }

    public enum SliceLabelStyle { INSIDE, HIDE }
}
