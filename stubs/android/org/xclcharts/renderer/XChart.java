package org.xclcharts.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * Stand-in for XCL-Charts' XChart (the chart library is a renderer, replaced by a plain stand-in): the base of a
 * chart, holding its drawing range, padding, background, border, plot area and legend. Subclasses draw in render.
 */
public abstract class XChart {
    protected float width, height;
    protected float paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean applyBackground;
    private final Paint backgroundPaint = new Paint();
    private final PlotLegend legend = new PlotLegend();
    private final Border border = new Border();
    private final PlotArea plotArea = new PlotArea();

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackground = apply;
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
    }

    public PlotLegend getPlotLegend() {
        return legend;
    }

    public Border getBorder() {
        return border;
    }

    public PlotArea getPlotArea() {
        return plotArea;
    }

    /** The plot rectangle: the range less the padding. */
    protected RectF plotRect() {
        return new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
    }

    /** Draws the background and plot area; false when the range is empty and nothing should be drawn. */
    protected boolean renderFrame(Canvas canvas) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (applyBackground) {
            canvas.drawRect(0, 0, width, height, backgroundPaint);
        }
        RectF plot = plotRect();
        if (plotArea.applyBackground) {
            canvas.drawRect(plot, plotArea.paint);
        }
        return true;
    }

    public abstract boolean render(Canvas canvas);

    /** Stand-in for the chart legend: a row of colour keys with names. */
    public static class PlotLegend {
        private boolean shown = true;
        private XEnum.VerticalAlign verticalAlign = XEnum.VerticalAlign.TOP;
        private XEnum.HorizontalAlign horizontalAlign = XEnum.HorizontalAlign.LEFT;
        private float offsetY;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public PlotLegend() {
            textPaint.setColor(0xFF555555);
            textPaint.setTextSize(18);
        }

        public void show() {
            shown = true;
        }

        public void hide() {
            shown = false;
        }

        public void setVerticalAlign(XEnum.VerticalAlign align) {
            verticalAlign = align;
        }

        public void setHorizontalAlign(XEnum.HorizontalAlign align) {
            horizontalAlign = align;
        }

        public void setOffsetY(float y) {
            offsetY = y;
        }

        /** Draws one key per name, in the given colours, along an edge of the range. */
        public void render(Canvas canvas, float width, float height, List<String> keys, List<Integer> colors) {
            if (!shown || keys.isEmpty()) {
                return;
            }
            float box = textPaint.getTextSize();
            float total = 0;
            for (String k : keys) {
                total += box * 2 + textPaint.measureText(k);
            }
            float x = horizontalAlign == XEnum.HorizontalAlign.LEFT ? box
                    : horizontalAlign == XEnum.HorizontalAlign.CENTER ? (width - total) / 2 : width - total;
            float y = verticalAlign == XEnum.VerticalAlign.TOP ? offsetY
                    : verticalAlign == XEnum.VerticalAlign.MIDDLE ? (height - box) / 2 : height - box - offsetY;
            Paint keyPaint = new Paint();
            for (int i = 0; i < keys.size(); i++) {
                keyPaint.setColor(colors.get(i));
                canvas.drawRect(x, y, x + box, y + box, keyPaint);
                canvas.drawText(keys.get(i), x + box * 1.3f, y + box - textPaint.descent(), textPaint);
                x += box * 2 + textPaint.measureText(keys.get(i));
            }
        }
    }

    /** Stand-in for the chart border: its look can be set; the app never shows it, so it is not drawn. */
    public static class Border {
        private final Paint linePaint = new Paint();

        public void setBorderLineColor(int color) {
            linePaint.setColor(color);
        }

        public Paint getLinePaint() {
            return linePaint;
        }
    }

    /** Stand-in for the plot area (the part inside the padding). */
    public static class PlotArea {
        private boolean applyBackground;
        private final Paint paint = new Paint();

        public void setBackgroundColor(boolean apply, int color) {
            applyBackground = apply;
            paint.setColor(color);
        }
    }
}
