package org.xclcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import org.xclcharts.renderer.XChart;

import java.util.List;

/**
 * Stand-in for XCL-Charts' ChartView (the chart library is a renderer, replaced by a plain stand-in): a View that
 * draws its charts through render on each draw. Subclasses list their charts in bindChart.
 */
public abstract class ChartView extends View {

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The charts this view shows. */
    public abstract List<XChart> bindChart();

    /** Draws the bound charts; subclasses may draw their own way. */
    public void render(Canvas canvas) {
        List<XChart> charts = bindChart();
        if (charts != null) {
            for (XChart c : charts) {
                c.render(canvas);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }
}
