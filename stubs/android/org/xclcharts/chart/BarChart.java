package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.event.click.BarPosition;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.info.DyLine;
import org.xclcharts.renderer.info.ToolTip;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XCL-Charts' BarChart (the chart library is a renderer, replaced by a plain stand-in): plain vertical
 * bars, one group per category and one bar per series, with value labels, axes, a legend, a guide line, a focus
 * frame and a tooltip. Panning and scaling are not done.
 */
public class BarChart extends XChart {
    private List<BarData> dataSource = new ArrayList<>();
    private List<String> categories = new ArrayList<>();
    private final Axis dataAxis = new Axis();
    private final Axis categoryAxis = new Axis();
    private final Bar bar = new Bar();
    private final DyLine dyLine = new DyLine();
    private final ToolTip toolTip = new ToolTip();
    private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<BarPosition> positions = new ArrayList<>();
    private IFormatterDoubleCallBack itemLabelFormatter;
    private boolean dyLineVisible;
    private boolean listenClick;
    private boolean showFocus;
    private RectF focusRect;

    public void setDataSource(List<BarData> data) {
        dataSource = data;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public Axis getDataAxis() {
        return dataAxis;
    }

    public Axis getCategoryAxis() {
        return categoryAxis;
    }

    public Bar getBar() {
        return bar;
    }

    public void setItemLabelFormatter(IFormatterDoubleCallBack formatter) {
        itemLabelFormatter = formatter;
    }

    public void showDyLine() {
        dyLineVisible = true;
    }

    public DyLine getDyLine() {
        return dyLine;
    }

    public boolean getDyLineVisible() {
        return dyLineVisible;
    }

    /** Keeps the drawn bars' positions so getPositionRecord can find the touched one. */
    public void ActiveListenItemClick() {
        listenClick = true;
    }

    public boolean getListenItemClickStatus() {
        return listenClick;
    }

    public void showClikedFocus() {
        showFocus = true;
    }

    /** Accepted; this stand-in neither pans nor scales. */
    public void setPlotPanMode(XEnum.PanMode mode) {
    }

    public void disableScale() {
    }

    public ToolTip getToolTip() {
        return toolTip;
    }

    public Paint getFocusPaint() {
        return focusPaint;
    }

    public void showFocusRectF(RectF rect) {
        focusRect = rect;
    }

    /** The bar drawn at the point in the last render, or null. */
    public BarPosition getPositionRecord(float x, float y) {
        for (BarPosition p : positions) {
            if (p.getRectF().contains(x, y)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public boolean render(Canvas canvas) {
        positions.clear();
        if (!renderFrame(canvas)) {
            return false;
        }
        RectF plot = plotRect();
        double min = dataAxis.min, max = dataAxis.max > dataAxis.min ? dataAxis.max : dataAxis.min + 1;
        if (dataAxis.shown) {
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, dataAxis.axisPaint);
            int every = Math.max(1, (int) dataAxis.detailModeSteps);
            double step = dataAxis.steps > 0 ? dataAxis.steps : max - min;
            for (int k = 0; min + k * step <= max + 1e-9; k += every) {
                double v = min + k * step;
                float y = (float) (plot.bottom - (v - min) / (max - min) * plot.height());
                canvas.drawLine(plot.left - 6, y, plot.left, y, dataAxis.tickMarksPaint);
                String label = dataAxis.formatter != null ? dataAxis.formatter.textFormatter(Double.toString(v)) : Double.toString(v);
                Paint p = new Paint(dataAxis.tickLabelPaint);
                p.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, plot.left - 8, y + p.getTextSize() / 3, p);
            }
        }
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, categoryAxis.axisPaint);
        int groups = categories.size();
        for (BarData d : dataSource) {
            groups = Math.max(groups, d.getDataSet().size());
        }
        List<String> keys = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (groups > 0) {
            float slot = plot.width() / groups;
            float barWidth = slot * 0.8f / Math.max(1, dataSource.size());
            Paint labelPaint = new Paint(categoryAxis.tickLabelPaint);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            float widest = 0;
            for (String c : categories) {
                widest = Math.max(widest, labelPaint.measureText(c));
            }
            int every = (int) Math.ceil(widest * 1.2f / slot);
            for (int g = 0; g < categories.size(); g += Math.max(1, every)) {
                canvas.drawText(categories.get(g), plot.left + slot * (g + 0.5f), plot.bottom + labelPaint.getTextSize() * 1.2f, labelPaint);
            }
            Paint barPaint = new Paint();
            Paint itemPaint = new Paint(bar.itemLabelPaint);
            itemPaint.setTextAlign(Paint.Align.CENTER);
            for (int s = 0; s < dataSource.size(); s++) {
                BarData d = dataSource.get(s);
                keys.add(d.getKey());
                colors.add(d.getColor());
                barPaint.setColor(d.getColor());
                for (int g = 0; g < d.getDataSet().size(); g++) {
                    double v = d.getDataSet().get(g) == null ? min : d.getDataSet().get(g);
                    float h = (float) (Math.max(0, Math.min(1, (v - min) / (max - min))) * plot.height());
                    float left = plot.left + slot * g + slot * 0.1f + barWidth * s;
                    RectF r = new RectF(left, plot.bottom - h, left + barWidth, plot.bottom);
                    canvas.drawRect(r, barPaint);
                    String text = itemLabelFormatter != null ? itemLabelFormatter.doubleFormatter(v) : Double.toString(v);
                    canvas.drawText(text, r.centerX(), r.top - 4, itemPaint);
                    if (listenClick) {
                        positions.add(new BarPosition(s, g, r));
                    }
                }
            }
        }
        if (showFocus && focusRect != null) {
            canvas.drawRect(focusRect, focusPaint);
        }
        if (dyLineVisible) {
            dyLine.renderLine(canvas, plot);
        }
        getPlotLegend().render(canvas, width, height, keys, colors);
        toolTip.renderInfo(canvas);
        return true;
    }

    /** Stand-in for a chart axis: its range, steps, label formatter and paints. */
    public static class Axis {
        private double max = 100, min, steps = 10, detailModeSteps = 1;
        private IFormatterTextCallBack formatter;
        private boolean shown;
        private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint tickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Axis() {
            axisPaint.setColor(0xFF888888);
            tickMarksPaint.setColor(0xFF888888);
            tickLabelPaint.setColor(0xFF555555);
            tickLabelPaint.setTextSize(16);
        }

        public void setAxisMax(double max) {
            this.max = max;
        }

        public void setAxisMin(double min) {
            this.min = min;
        }

        public void setAxisSteps(double steps) {
            this.steps = steps;
        }

        /** Labels are drawn on every n-th step. */
        public void setDetailModeSteps(double n) {
            detailModeSteps = n;
        }

        public void setLabelFormatter(IFormatterTextCallBack formatter) {
            this.formatter = formatter;
        }

        public void show() {
            shown = true;
        }

        public Paint getAxisPaint() {
            return axisPaint;
        }

        public Paint getTickMarksPaint() {
            return tickMarksPaint;
        }

        public Paint getTickLabelPaint() {
            return tickLabelPaint;
        }
    }

    /** Stand-in for the bars' look: the paint of the value labels. */
    public static class Bar {
        private final Paint itemLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Bar() {
            itemLabelPaint.setTextSize(20);
        }

        public Paint getItemLabelPaint() {
            return itemLabelPaint;
        }
    }
}
