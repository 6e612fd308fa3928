/*
 * A pager that shows one adapter view at a time and rebuilds it lazily. Adapter, selection and
 * side-buffer changes all mark the flow dirty through reload, and the next measure or layout asks
 * the adapter for the view at mCurrent. Touch handling takes over horizontal drags past the touch
 * slop and lays the single child out shifted by mDragX while dragging. On release it moves one
 * position if the drag passed a third of the width or the fling was fast enough. The attached
 * CircleFlowIndicator is told of selection changes.
 */
package com.fxnz.myview.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 横向翻页视图：一次显示适配器的一个视图，左右拖动或快速滑动切换到相邻位置。
 * mSideBuffer 是不同视图的个数（适配器可以无限循环地重复它们），指示器按它画圆点；为 0 时不显示内容。
 */
public class ViewFlow extends AdapterView<Adapter> {

    private Adapter mAdapter;
    private int mCurrent;
    /**
     * This is the dot count the indicator draws; zero also hides the content, because buildIfDirty
     * then adds no child.
     */
    private int mSideBuffer = 2;
    private CircleFlowIndicator mIndicator;
    private View mCurrentView;
    /**
     * Set by reload and cleared once buildIfDirty has rebuilt the child.
     */
    private boolean mDirty;

    private final int mTouchSlop;
    private final int mMinFling;
    private VelocityTracker mVelocity;
    private float mDownX;
    /**
     * The child's horizontal offset while dragging, reset to zero when the gesture ends.
     */
    private int mDragX;
    private boolean mDragging;

    /**
     * Any data change rebuilds the view at the current position on the next layout pass.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }

        @Override
        public void onInvalidated() {
            reload();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        // The fling threshold is four times the system minimum, so slow releases fall back to the
        // one-third distance rule.
        mMinFling = vc.getScaledMinimumFlingVelocity() * 4;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the previous adapter stops its changes from triggering reloads here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mCurrent = 0;
        reload();
        if (mIndicator != null) {
            mIndicator.onSwitched(mCurrent);
        }
    }

    @Override
    public View getSelectedView() {
        return mCurrentView;
    }

    @Override
    public void setSelection(int position) {
        // Out-of-range targets are ignored, so swiping past either end leaves the position
        // unchanged; a target equal to the current position causes no rebuild.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount() || position == mCurrent) {
            return;
        }
        mCurrent = position;
        reload();
        if (mIndicator != null) {
            mIndicator.onSwitched(mCurrent);
        }
    }

    /** 当前位置 */
    public int getSelectedItemPosition() {
        return mCurrent;
    }

    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
        reload();
        if (mIndicator != null) {
            // Re-attaching the indicator makes it remeasure for the new dot count.
            mIndicator.setViewFlow(this);
        }
    }

    /** 不同视图的个数（即 mSideBuffer） */
    public int getViewsCount() {
        return mSideBuffer;
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
        if (indicator != null) {
            indicator.setViewFlow(this);
            // setViewFlow resets the indicator to dot 0, so the current position is pushed
            // straight after it.
            indicator.onSwitched(mCurrent);
        }
    }

    /**
     * Nothing is rebuilt here; the work waits for the next measure or layout, which calls
     * buildIfDirty.
     */
    private void reload() {
        mDirty = true;
        requestLayout();
        invalidate();
    }

    /** 按当前位置重建显示的视图，在测量时进行（此时 mSideBuffer 已设好） */
    private void buildIfDirty() {
        if (!mDirty) {
            return;
        }
        mDirty = false;
        View old = mCurrentView;
        // The child is removed first, and the old view is passed to getView as the view to reuse.
        removeAllViewsInLayout();
        mCurrentView = null;
        if (mAdapter == null || mAdapter.getCount() <= 0 || mSideBuffer <= 0) {
            return;
        }
        // The position is clamped when the data has shrunk; for example, position 7 with 5 items
        // becomes 4.
        if (mCurrent >= mAdapter.getCount()) {
            mCurrent = mAdapter.getCount() - 1;
        }
        View child = mAdapter.getView(mCurrent, old, this);
        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // addViewInLayout adds the child without requesting another layout from inside the current
        // measure or layout pass.
        addViewInLayout(child, -1, lp, true);
        mCurrentView = child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Building here guarantees the child exists before it is measured.
        buildIfDirty();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mCurrentView != null) {
            int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // With an unspecified height the child chooses its own height; otherwise it fills the
            // given height exactly.
            int childHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            mCurrentView.measure(childWidth, childHeight);
            // For a non-exact height the flow takes the child's measured height, capped by the
            // spec.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = resolveSize(mCurrentView.getMeasuredHeight(), heightMeasureSpec);
            }
        } else if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = 0;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        buildIfDirty();
        if (mCurrentView != null) {
            // The child is measured again when the final width differs from the width it was
            // measured with.
            if (mCurrentView.getMeasuredWidth() != r - l) {
                mCurrentView.measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
            }
            // Shifting by mDragX makes the page follow the finger; for example, a 120 px drag to
            // the right lays the page out from 120 to width+120.
            mCurrentView.layout(mDragX, 0, mDragX + (r - l), b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down is never intercepted, so children still receive taps; a move past the slop takes
        // over the rest of the gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                return mDragging;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a child the flow consumes no touches.
        if (mCurrentView == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                mDragging = true;
                // The offset is measured from the down point, not added up from each move.
                mDragX = (int) (ev.getX() - mDownX);
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                track(ev);
                float dx = ev.getX() - mDownX;
                float vx = 0;
                if (mVelocity != null) {
                    // The velocity is in pixels per second.
                    mVelocity.computeCurrentVelocity(1000);
                    vx = mVelocity.getXVelocity();
                    mVelocity.recycle();
                    mVelocity = null;
                }
                mDragging = false;
                mDragX = 0;
                // Cancel only snaps back; only an up can change the page.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    int third = getWidth() / 3;
                    // A leftward drag or fling moves forward; for example, on a 300 px view a drag
                    // of -120 passes the 100 px third and selects mCurrent+1.
                    if (dx < -third || vx < -mMinFling) {
                        setSelection(mCurrent + 1);
                    } else if (dx > third || vx > mMinFling) {
                        setSelection(mCurrent - 1);
                    }
                }
                // This lays the child back out at offset 0 whether or not the page changed.
                requestLayout();
                return true;
            default:
                return true;
        }
    }

    private void startTracking(MotionEvent ev) {
        mDownX = ev.getX();
        mDragging = false;
        // A tracker left over from an earlier gesture is recycled before a new one is obtained.
        if (mVelocity != null) {
            mVelocity.recycle();
        }
        mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(ev);
    }

    private void track(MotionEvent ev) {
        if (mVelocity != null) {
            mVelocity.addMovement(ev);
        }
    }
}
