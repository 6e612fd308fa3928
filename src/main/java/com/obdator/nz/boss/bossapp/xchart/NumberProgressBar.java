/*
 * Draws one row of a ranking: a coloured bar whose length is progress/max of the free width, the
 * amount text right after it, and a thinner light-grey bar filling the rest. The setters store a
 * value and trigger a redraw, and onDraw lays out all three pieces again from the current width.
 */
package com.obdator.nz.boss.bossapp.xchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 报表前五排行的条：按 progress/max 画出已到达部分（reachedBarColor），其后是金额文字和未到达部分（浅灰）。
 */
public class NumberProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;
    private int reachedBarColor = Color.rgb(66, 145, 241);
    private String amount = "";

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is 12 sp converted to pixels; the bar thickness, the gaps and the measured
        // height are all derived from it.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        // A max of 0 or less is ignored, which keeps the division in onDraw defined.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamps to 0..max using the current max, so call setMax before setProgress.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setReachedBarColor(int color) {
        this.reachedBarColor = color;
        invalidate();
    }

    /** 条后面显示的金额文字。 */
    public void setAmount(String amount) {
        this.amount = amount == null ? "" : amount;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 1.6 times the text size plus vertical padding; at 24 px text
        // this is 38 px plus padding, and it is still limited by the parent's spec.
        int wanted = (int) (paint.getTextSize() * 1.6f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float textWidth = paint.measureText(amount);
        float gap = paint.getTextSize() / 2;
        // Free bar length excludes the text and one gap on each side of it. For example, width
        // 300, text 60 wide and gap 12 give 216; the value is clamped at 0 when the text does not
        // fit.
        float barSpace = Math.max(0, right - left - textWidth - 2 * gap);
        // With progress 50 of 100, the coloured bar ends 108 pixels from the left in the example
        // above; with progress 0 it has zero width.
        float reachedEnd = left + barSpace * progress / max;
        float centerY = getHeight() / 2f;
        float half = paint.getTextSize() / 4;

        paint.setColor(reachedBarColor);
        canvas.drawRect(left, centerY - half, reachedEnd, centerY + half, paint);
        canvas.drawText(amount, reachedEnd + gap, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        // The grey bar starts after the gap, the text and the second gap, which is 192 in the
        // example, and is drawn only if space remains.
        float unreachedStart = reachedEnd + textWidth + 2 * gap;
        if (unreachedStart < right) {
            paint.setColor(Color.LTGRAY);
            // The grey bar is half as thick as the coloured one (textSize/4 against textSize/2).
            canvas.drawRect(unreachedStart, centerY - half / 2, right, centerY + half / 2, paint);
        }
    }
}
