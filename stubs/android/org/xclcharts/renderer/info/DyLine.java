package org.xclcharts.renderer.info;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.renderer.XEnum;

/**
 * Stand-in for XCL-Charts' DyLine (plain chart stand-in): a guide line through the last touched point.
 */
public class DyLine {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private XEnum.DyLineStyle style = XEnum.DyLineStyle.Cross;
    private float x = -1, y = -1;
    private boolean changed;

    public DyLine() {
        paint.setColor(0xFFB0B0B0);
    }

    public void setDyLineStyle(XEnum.DyLineStyle style) {
        this.style = style;
    }

    public void setLineDrawStyle(XEnum.LineStyle lineStyle) {
        paint.setPathEffect(lineStyle == XEnum.LineStyle.SOLID ? null : new DashPathEffect(new float[]{8, 6}, 0));
    }

    public Paint getLinePaint() {
        return paint;
    }

    public void setCurrentXY(float x, float y) {
        changed = x != this.x || y != this.y;
        this.x = x;
        this.y = y;
    }

    /** True when the last setCurrentXY moved the line. */
    public boolean isInvalidate() {
        return changed;
    }

    public void renderLine(Canvas canvas, RectF plot) {
        if (x < 0 || !plot.contains(x, y)) {
            return;
        }
        if (style != XEnum.DyLineStyle.Vertical) {
            canvas.drawLine(plot.left, y, plot.right, y, paint);
        }
        if (style != XEnum.DyLineStyle.Horizontal) {
            canvas.drawLine(x, plot.top, x, plot.bottom, paint);
        }
    }
}
