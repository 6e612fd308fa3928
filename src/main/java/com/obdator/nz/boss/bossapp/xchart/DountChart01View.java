/*
 * Draws a donut chart of purchases by category. chartDataSet turns each category amount into a
 * percentage slice in the list handed to the PieChart in initView, stores the formatted total, and
 * asks for a redraw. render lets the superclass draw first, then paints a white circle over the
 * pie's centre and writes the total in it. onSizeChanged gives the chart its size and padding, and
 * render uses the same padding array to find the pie's centre and radius.
 */
package com.obdator.nz.boss.bossapp.xchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.obdator.nz.boss.bossapp.been.RspProcurementSummaryResult;

import org.xclcharts.chart.PieChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.renderer.XChart;

import java.util.ArrayList;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;

/**
 * 采购汇总的环形图：每个类别一块，大小为该类别采购额占总额的百分比，中间空心处写采购总额。
 */
public class DountChart01View extends DemoView {

    /**
     * Slices take their colours in list order and wrap around, so the seventh category reuses the
     * first colour.
     */
    private static final int[] COLORS = {
            Color.parseColor("#E70012"), Color.parseColor("#F39801"), Color.parseColor("#4BC733"),
            Color.parseColor("#7CB5EC"), Color.parseColor("#F19C77"), Color.parseColor("#8E44AD")};

    private final PieChart chart = new PieChart();
    private final List<PieData> chartData = new ArrayList<>();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint totalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String totalText = "";

    public DountChart01View(Context context) {
        super(context);
        initView();
    }

    public DountChart01View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DountChart01View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        holePaint.setColor(Color.WHITE);
        totalPaint.setColor(Color.DKGRAY);
        totalPaint.setTextAlign(Paint.Align.CENTER);
        totalPaint.setTextSize(28);
        chart.getLabelPaint().setColor(Color.WHITE);
        // The same list object is cleared and refilled by chartDataSet rather than replaced.
        chart.setDataSource(chartData);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        chart.setChartRange(w, h);
        // As used here and in render, the array holds left, top, right and bottom padding.
        int[] ltrb = getPieDefaultSpadding();
        chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
    }

    /** 按类别采购额重画；总额为 0 时不画块。 */
    public void chartDataSet(List<RspProcurementSummaryResult.PurchaseCategory> categories) {
        chartData.clear();
        double total = 0;
        // Sums all amounts first, because each slice needs the grand total for its percentage.
        for (RspProcurementSummaryResult.PurchaseCategory c : categories) {
            total += c.getPurchaseTotalAmountByCategory();
        }
        if (total > 0) {
            for (int i = 0; i < categories.size(); i++) {
                RspProcurementSummaryResult.PurchaseCategory c = categories.get(i);
                // Each slice is its share of the total in percent; for example, amounts 300 and
                // 100 give 75 and 25.
                double percentage = c.getPurchaseTotalAmountByCategory() * 100 / total;
                chartData.add(new PieData(c.getCategory(), AINYTools.subZeroAndDot1(percentage) + "%",
                        percentage, COLORS[i % COLORS.length]));
            }
        }
        // Set even when the total is 0 or the list is empty, but render draws no centre text
        // unless there is at least one slice.
        totalText = AINYTools.subZeroAndDot1(total);
        invalidate();
    }

    @Override
    public List<XChart> bindChart() {
        List<XChart> charts = new ArrayList<>();
        charts.add(chart);
        return charts;
    }

    @Override
    public void render(Canvas canvas) {
        super.render(canvas);
        // Without slices there is no pie, so the hole and the total are skipped.
        if (chartData.isEmpty()) {
            return;
        }
        int[] ltrb = getPieDefaultSpadding();
        // The radius is half the smaller side of the padded area. For example, a 600x400 view with
        // 20 pixels of padding on each side leaves 560x360, giving r = 180 and a hole radius of
        // 81.
        float r = Math.min(getWidth() - ltrb[0] - ltrb[2], getHeight() - ltrb[1] - ltrb[3]) / 2f;
        float cx = ltrb[0] + (getWidth() - ltrb[0] - ltrb[2]) / 2f;
        float cy = ltrb[1] + (getHeight() - ltrb[1] - ltrb[3]) / 2f;
        canvas.drawCircle(cx, cy, r * 0.45f, holePaint);
        // ascent is negative, so subtracting the average of descent and ascent moves the baseline
        // down and centres the text's height on cy.
        canvas.drawText(totalText, cx, cy - (totalPaint.descent() + totalPaint.ascent()) / 2, totalPaint);
    }
}
