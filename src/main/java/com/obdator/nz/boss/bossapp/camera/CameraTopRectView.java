/*
 * Draws a green 4-pixel outline rectangle centred over the view. Its width is 85% of the view
 * width and its height keeps the 54:85.6 ratio. The view holds no state besides its paint.
 */
package com.obdator.nz.boss.bossapp.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在相机预览上的身份证取景框：居中的证件比例（85.6:54）方框
 */
public class CameraTopRectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CameraTopRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a view 1000 px wide gives w = 850 and h = 850 × 54 / 85.6 ≈ 536, so left = 75.
        float w = getWidth() * 0.85f;
        float h = w * 54 / 85.6f;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        canvas.drawRect(left, top, left + w, top + h, paint);
    }
}
