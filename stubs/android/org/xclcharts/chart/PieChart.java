package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XCL-Charts' PieChart (the chart library is a renderer, replaced by a plain stand-in): plain slices by
 * percentage inside the plot area, labelled inside unless hidden.
 */
public class PieChart extends XChart {
    private List<PieData> dataSource = new ArrayList<>();
    private XEnum.SliceLabelStyle labelStyle = XEnum.SliceLabelStyle.INSIDE;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart() {
        labelPaint.setTextSize(16);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataSource(List<PieData> data) {
        dataSource = data;
    }

    public void setLabelStyle(XEnum.SliceLabelStyle style) {
        labelStyle = style;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    @Override
    public boolean render(Canvas canvas) {
        if (dataSource.isEmpty() || !renderFrame(canvas)) {
            return false;
        }
        RectF plot = plotRect();
        float r = Math.min(plot.width(), plot.height()) / 2;
        RectF oval = new RectF(plot.centerX() - r, plot.centerY() - r, plot.centerX() + r, plot.centerY() + r);
        Paint slice = new Paint(Paint.ANTI_ALIAS_FLAG);
        float start = 0;
        for (PieData d : dataSource) {
            float sweep = (float) (d.getPercentage() * 3.6);
            slice.setColor(d.getSliceColor());
            canvas.drawArc(oval, start, sweep, true, slice);
            if (labelStyle != XEnum.SliceLabelStyle.HIDE && d.getLabel() != null) {
                double mid = Math.toRadians(start + sweep / 2);
                float lr = labelStyle == XEnum.SliceLabelStyle.INSIDE ? r * 0.6f : r * 1.15f;
                canvas.drawText(d.getLabel(), (float) (oval.centerX() + lr * Math.cos(mid)), (float) (oval.centerY() + lr * Math.sin(mid)), labelPaint);
            }
            start += sweep;
        }
        List<String> keys = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (PieData d : dataSource) {
            keys.add(d.getKey());
            colors.add(d.getSliceColor());
        }
        getPlotLegend().render(canvas, width, height, keys, colors);
        return true;
    }
}
