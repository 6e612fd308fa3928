package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the zrc.widget library's pull-to-refresh header: one line of text with a coloured dot,
 * drawn by ZrcListView at its top while it refreshes and briefly after.
 */
public class SimpleHeader extends TextView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleHeader(Context context) {
        super(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad * 3, pad, pad * 3, pad);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xF0FFFFFF);
        circlePaint.setColor(Color.GRAY);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = getPaddingTop() / 2f;
        canvas.drawCircle(getPaddingLeft() / 2f, getHeight() / 2f, r, circlePaint);
    }
}
