/*
 * Draws 27 index labels down the view in equal-height cells and keeps one highlighted index. On
 * touch down or move, the finger's y picks a cell; it is highlighted and reported to the listener
 * only when it differs from the current one. setTouchIndex moves the highlight from outside and
 * never calls the listener.
 */
package com.obdator.nz.boss.bossapp.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条：A-Z 和 #，按下或滑过某个字母时通知监听者，当前字母高亮
 */
public class WordsNavigation extends View {
    private static final String[] WORDS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no highlight. The index stays set after the finger lifts.
     */
    private int touchIndex = -1;
    private onWordsChangeListener listener;

    public interface onWordsChangeListener {
        void wordsChange(String words);
    }

    public WordsNavigation(Context context) {
        this(context, null);
    }

    public WordsNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnWordsChangeListener(onWordsChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 高亮指定字母（列表滚动时同步）
     */
    public void setTouchIndex(String word) {
        // A word not in WORDS leaves the highlight unchanged and does not redraw.
        for (int i = 0; i < WORDS.length; i++) {
            if (WORDS[i].equals(word)) {
                touchIndex = i;
                invalidate();
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text size is 80% of the smaller of cell height and view width, and each baseline sits
        // 80% down its cell. A 540px-high view gives 20px cells, 16px text, and the baseline of
        // "A" at y=16.
        float cell = getHeight() / (float) WORDS.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < WORDS.length; i++) {
            paint.setColor(i == touchIndex ? Color.RED : Color.GRAY);
            canvas.drawText(WORDS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: height 540, y=100 gives 100/540*27 = 5.0, so "F". A y at or below the
                // bottom gives 27 or more and is dropped by the range check.
                int index = (int) (event.getY() / getHeight() * WORDS.length);
                if (index >= 0 && index < WORDS.length && index != touchIndex) {
                    touchIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.wordsChange(WORDS[index]);
                    }
                }
                return true;
            default:
                // Returning true for every action keeps the gesture's later move events coming to
                // this view.
                return true;
        }
    }
}
