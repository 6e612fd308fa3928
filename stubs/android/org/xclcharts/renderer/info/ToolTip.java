package org.xclcharts.renderer.info;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.line.PlotDot;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XCL-Charts' ToolTip (plain chart stand-in): lines of text in a box at the touched point, drawn once.
 */
public class ToolTip {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> lines = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private XEnum.DyInfoStyle style = XEnum.DyInfoStyle.RECT;
    private Paint.Align align = Paint.Align.LEFT;
    private float x, y;

    public ToolTip() {
        background.setColor(0xFFFFFFFF);
    }

    public void setCurrentXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setStyle(XEnum.DyInfoStyle style) {
        this.style = style;
    }

    public void setInfoStyle(XEnum.DyInfoStyle style) {
        this.style = style;
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    public Paint getBackgroundPaint() {
        return background;
    }

    /**
     * The PlotDot argument is dropped here, so no marker goes before the line of text, unlike
     * XCL-Charts' own tooltip, which draws that dot ahead of the text.
     */
    public void addToolTip(PlotDot dot, String text, Paint paint) {
        addToolTip(text, paint);
    }

    public void addToolTip(String text, Paint paint) {
        lines.add(text);
        paints.add(paint);
    }

    /** Draws the collected lines, then forgets them. */
    public void renderInfo(Canvas canvas) {
        if (lines.isEmpty()) {
            return;
        }
        float lineHeight = 0, width = 0;
        for (int i = 0; i < lines.size(); i++) {
            lineHeight = Math.max(lineHeight, paints.get(i).getFontSpacing());
            width = Math.max(width, paints.get(i).measureText(lines.get(i)));
        }
        float pad = lineHeight / 3;
        float left = align == Paint.Align.CENTER ? x - width / 2 - pad : x;
        RectF box = new RectF(left, y - lineHeight * lines.size() - 2 * pad, left + width + 2 * pad, y);
        if (style == XEnum.DyInfoStyle.ROUNDRECT) {
            canvas.drawRoundRect(box, pad, pad, background);
        } else {
            canvas.drawRect(box, background);
        }
        for (int i = 0; i < lines.size(); i++) {
            Paint p = new Paint(paints.get(i));
            p.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(lines.get(i), box.left + pad, box.top + pad + lineHeight * (i + 1) - p.descent(), p);
        }
        lines.clear();
        paints.clear();
    }
}
