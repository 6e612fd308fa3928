/*
 * Draws one dot per distinct view of a ViewFlow and fills the dot at the current position. The
 * flow passes itself in through setViewFlow and reports page changes through onSwitched. Both only
 * store state and request a new layout or redraw. Measuring and drawing then read the dot count
 * from the flow's getViewsCount, and draw nothing while no flow is attached.
 */
package com.fxnz.myview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器：每个视图一个圆点，当前位置的圆点实心。
 */
public class CircleFlowIndicator extends View {

    private ViewFlow viewFlow;
    private int current;
    private final float radius;
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels; for example, density 2 gives 8 px.
        radius = 4 * getResources().getDisplayMetrics().density;
        activePaint.setColor(0xFFFFFFFF);
        activePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0x88FFFFFF);
        inactivePaint.setStyle(Paint.Style.FILL);
    }

    void setViewFlow(ViewFlow flow) {
        viewFlow = flow;
        current = 0;
        requestLayout();
        invalidate();
    }

    void onSwitched(int position) {
        current = position;
        invalidate();
    }

    private int count() {
        return viewFlow == null ? 0 : viewFlow.getViewsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        // The width fits n dots of diameter 2r with a gap of r between neighbours; for example,
        // n=3 and r=8 gives 48 + 16 = 64 px plus padding.
        int w = (int) (getPaddingLeft() + getPaddingRight() + n * 2 * radius + Math.max(0, n - 1) * radius);
        int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n <= 0) {
            return;
        }
        // Dot centres are one diameter plus one gap apart.
        float step = 3 * radius;
        float total = n * 2 * radius + (n - 1) * radius;
        // This centres the row horizontally, and adding the radius turns the row's left edge into
        // the first dot's centre.
        float left = (getWidth() - total) / 2f + radius;
        float cy = getHeight() / 2f;
        // The position wraps into 0..n-1 even when it is negative or past n; for example, current
        // 5 with n 2 marks dot 1, and current -1 also marks dot 1.
        int active = ((current % n) + n) % n;
        for (int i = 0; i < n; i++) {
            canvas.drawCircle(left + i * step, cy, radius, i == active ? activePaint : inactivePaint);
        }
    }
}
