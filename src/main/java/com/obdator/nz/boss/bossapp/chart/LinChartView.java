/*
 * Draws one chart row: the name text at the left edge, then two adjoining bars starting at
 * nameWidth. The bar lengths are the completed and uncompleted counts, scaled against maxSum over
 * barWidth pixels. setData stores all inputs and invalidates. Until setData is first called,
 * onDraw draws nothing.
 */
package com.obdator.nz.boss.bossapp.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * LinChartLayout 的一行：左边名称，右边按 max_sum 比例画出的条（已完成部分用 chartColor，其余用浅灰）。
 */
public class LinChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int nameWidth;
    private int barWidth;
    private int maxSum;
    private LineChartData data;

    public LinChartView(Context context) {
        super(context);
    }

    public void setData(int nameWidth, int barWidth, int maxSum, LineChartData data) {
        this.nameWidth = nameWidth;
        this.barWidth = barWidth;
        this.maxSum = maxSum;
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        int h = getHeight();
        // The text size is recomputed on every draw, from 16 dp through the layout's dip2px
        // helper.
        paint.setTextSize(LinChartLayout.dip2px(getContext(), 16));
        paint.setColor(Color.DKGRAY);
        // Putting the baseline at half the height plus a third of the text size roughly centres
        // the text vertically. A null name is drawn as an empty string.
        canvas.drawText(data.getName() == null ? "" : data.getName(), 0, h / 2f + paint.getTextSize() / 3, paint);
        // With no positive maximum, only the name is drawn, which also avoids dividing by zero.
        if (maxSum <= 0) {
            return;
        }
        // Example: barWidth 300, maxSum 100, complete 40 and uncomplete 20 give a 120 px coloured
        // bar followed by a 60 px grey bar.
        float complete = barWidth * (float) data.getRecover_complete() / maxSum;
        float uncomplete = barWidth * (float) data.getRecover_uncomplete() / maxSum;
        paint.setColor(data.getChartColor());
        // Both bars span the middle half of the row height, from h/4 to 3h/4. The grey bar starts
        // where the coloured bar ends.
        canvas.drawRect(nameWidth, h / 4f, nameWidth + complete, h * 3 / 4f, paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(nameWidth + complete, h / 4f, nameWidth + complete + uncomplete, h * 3 / 4f, paint);
    }
}
