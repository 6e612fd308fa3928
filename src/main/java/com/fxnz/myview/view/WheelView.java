/*
 * A vertical picker wheel that draws text rows centred on the current item, with a shaded band
 * behind the centre row. Drags and flings feed pixel deltas into doScroll, which keeps a sub-row
 * scrollingOffset and moves currentItem through setCurrentItem each time a full row height is
 * crossed. finishScrolling snaps the leftover offset to the nearest row and ends the gesture.
 * Flings run on the Scroller, stepped by flingStep posted to the view's queue until the scroller
 * finishes or a non-cyclic wheel stops at an end. Change listeners fire from setCurrentItem, and
 * scroll listeners fire at a gesture's first move and at its finish.
 */
package com.fxnz.myview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AreaListData;

/**
 * 竖向滚轮：显示当前项上下各两项，当前项高亮，拖动或快速滑动改变当前项。
 * 地区模式（setCity(true) + setCityList）下适配器的条目是下标文本，滚轮显示 cityList 中对应项的名称。
 */
public class WheelView extends View {

    /**
     * The current row plus two above and two below; the measured height covers this many rows.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private boolean isCity;
    private boolean only;
    private List<AreaListData> cityList;
    private int textSizeSp = 18;

    private final TextPaint itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint currentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFling;
    private float lastTouchY;
    private int lastScrollY;
    /**
     * The pixel shift of all rows from their rest positions, kept under one row height by
     * doScroll; a positive value moves the rows down.
     */
    private int scrollingOffset;
    /**
     * True from a gesture's first move until finishScrolling, so each start callback is paired
     * with a finish callback.
     */
    private boolean isScrollingPerformed;

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            // Scroller positions are cumulative, so each frame applies the difference from the
            // previous one. The fling was started with negated velocity, so reversing the
            // subtraction keeps the direction of the drag.
            int delta = lastScrollY - y;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // A non-cyclic wheel pinned at its first or last item with zero offset cannot move any
            // further, so the fling ends early instead of running on.
            boolean stuck = !cyclic && scrollingOffset == 0
                    && (currentItem <= 0 || currentItem >= getItemsCount() - 1) && delta != 0;
            if (scroller.isFinished() || stuck) {
                scroller.forceFinished(true);
                finishScrolling();
            } else {
                // The runnable posts itself again to step the next frame.
                post(this);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        itemPaint.setColor(0xFF999999);
        currentPaint.setColor(0xFF222222);
        currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        bandPaint.setColor(0x22000000);
        applyTextSize();
    }

    private void applyTextSize() {
        float px = textSizeSp * getResources().getDisplayMetrics().scaledDensity;
        itemPaint.setTextSize(px);
        currentPaint.setTextSize(px);
    }

    private int getItemHeight() {
        // A row is 2.2 times the text size and at least 1 px, so dividing by it is safe; for
        // example, 18 sp at scaled density 2 gives 36 px text and 79 px rows.
        return Math.max(1, (int) (currentPaint.getTextSize() * 2.2f));
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Any leftover offset from the old data is dropped, while currentItem keeps its value.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项并通知监听者；越界时循环模式下取模，否则忽略。
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Cyclic wrap; for example, with 12 items, index -1 becomes 11 and index 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners are called over a copy, so a callback can add a listener without
            // disturbing the loop.
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /** 快速滑动时使用的插值器 */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        // The running scroller is stopped and replaced, because a Scroller receives its
        // interpolator only when it is constructed.
        scroller = new Scroller(getContext(), interpolator);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setCity(boolean city) {
        isCity = city;
        invalidate();
    }

    /** true：整行只有这一个滚轮，名称完整显示；false：与其他滚轮并排，过长的名称以省略号结尾 */
    public void setOnly(boolean only) {
        this.only = only;
        invalidate();
    }

    public void setCityList(List<AreaListData> cityList) {
        this.cityList = cityList;
        invalidate();
    }

    /** 文字大小（sp） */
    public void setDEFAULT_TEXT_SIZE(int size) {
        textSizeSp = size;
        applyTextSize();
        requestLayout();
        invalidate();
    }

    /** 第 index 项显示的文字；地区模式下是 cityList 中对应下标的名称 */
    private String getDisplayText(int index) {
        // A null adapter or out-of-range index yields no text, and that row is skipped in
        // measuring and drawing.
        String item = adapter == null ? null : adapter.getItem(index);
        if (item == null) {
            return null;
        }
        // In area mode the adapter text is parsed as a list index; text that is not a number, or
        // that falls outside the list, is shown as it is.
        if (isCity && cityList != null) {
            try {
                int i = Integer.parseInt(item);
                if (i >= 0 && i < cityList.size() && cityList.get(i) != null) {
                    return cityList.get(i).getName();
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return item;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int count = getItemsCount();
        // The width comes from the widest of at most the first 200 items, which keeps measuring
        // bounded on long lists.
        for (int i = 0; i < count && i < 200; i++) {
            String text = getDisplayText(i);
            if (text != null) {
                maxWidth = Math.max(maxWidth, (int) Math.ceil(currentPaint.measureText(text)));
            }
        }
        if (label != null) {
            // The label's width is reserved twice, which keeps the item column centred while the
            // label sits on the right.
            maxWidth += (int) Math.ceil(currentPaint.measureText(label)) * 2;
        }
        // Half a row height is added as extra horizontal room.
        int width = maxWidth + getPaddingLeft() + getPaddingRight() + getItemHeight() / 2;
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, bandPaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float labelWidth = label == null ? 0 : currentPaint.measureText(label);
        // The text space excludes a label-width strip on both sides, with a minimum of 1 px, and
        // serves as the ellipsis limit.
        float textWidth = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * labelWidth);
        // half is 3, so rows -3..3 are drawn; that is one row beyond each visible edge, so a row
        // sliding in during a scroll is already painted.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = getDisplayText(index);
            if (text == null) {
                continue;
            }
            TextPaint paint = i == 0 ? currentPaint : itemPaint;
            if (!only) {
                text = TextUtils.ellipsize(text, paint, textWidth, TextUtils.TruncateAt.END).toString();
            }
            // Row i sits i row heights from the centre, shifted by the scroll offset; subtracting
            // half of ascent plus descent centres the glyphs vertically on that line.
            float baseline = centerY + i * itemHeight + scrollingOffset - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, centerX, baseline, paint);
        }
        if (label != null) {
            float baseline = centerY - (currentPaint.descent() + currentPaint.ascent()) / 2f;
            // The label is centred in its reserved right-hand strip, on the centre row.
            canvas.drawText(label, getWidth() - getPaddingRight() - labelWidth / 2f, baseline, currentPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves the touch to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(flingStep);
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                // This stops the parent, such as a scroll container, from taking over the vertical
                // drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollingPerformed) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                        l.onScrollingStarted(this);
                    }
                }
                // Only whole pixels are applied, and the last touch position advances only when a
                // delta is applied, so fractional moves accumulate until they add up.
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    lastTouchY = event.getY();
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int vy = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fling starts only after a real drag, only above the system minimum velocity,
                // and never on cancel.
                if (isScrollingPerformed && Math.abs(vy) > minFling && event.getAction() == MotionEvent.ACTION_UP) {
                    lastScrollY = 0;
                    // The bounds are very wide, so the fling is ended by the scroller's own
                    // deceleration or by the end check in flingStep rather than by a range.
                    scroller.fling(0, 0, 0, -vy, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                    post(flingStep);
                } else if (isScrollingPerformed) {
                    finishScrolling();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** 移动 delta 像素，每越过一项高度就改变一次当前项 */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            scrollingOffset = 0;
            return;
        }
        int itemHeight = getItemHeight();
        scrollingOffset += delta;
        // Integer division truncates towards zero, so whole rows crossed are moved and the
        // remainder stays in the offset; for example, offset 100 with 79 px rows moves to
        // currentItem - 1 and leaves 21.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        scrollingOffset -= steps * itemHeight;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else {
            // At the first item the wheel cannot go further back, so a positive leftover or an
            // overshoot is dropped.
            if (pos <= 0) {
                pos = 0;
                if (scrollingOffset > 0 || steps > currentItem) {
                    scrollingOffset = 0;
                }
            }
            // At the last item, likewise, a negative leftover or an overshoot is dropped.
            if (pos >= count - 1) {
                pos = count - 1;
                if (scrollingOffset < 0 || currentItem - steps > count - 1) {
                    scrollingOffset = 0;
                }
            }
        }
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        invalidate();
    }

    /** 对齐到最近一项并通知滚动结束 */
    private void finishScrolling() {
        int itemHeight = getItemHeight();
        // A leftover of more than half a row completes the move to the neighbouring row; for
        // example, offset 50 with 79 px rows scrolls 29 more and steps one row back.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
        }
        // A smaller leftover is discarded, so the current item stays.
        scrollingOffset = 0;
        invalidate();
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                l.onScrollingFinished(this);
            }
        }
    }
}
