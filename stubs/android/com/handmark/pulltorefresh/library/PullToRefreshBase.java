package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Android-PullToRefresh library's PullToRefreshBase: a vertical host of one scrolling view with a
 * label above and below it. Dragging down while the view is at its top, or up while it is at its end, shows the pull
 * label, then the release label once far enough; letting go there calls the listener (pull down, pull up) and keeps
 * the label until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only BOTH exists here; the library's Mode also has single-direction and disabled values.
     */
    public enum Mode {
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3;
    /**
     * The refreshing text is fixed here; the library's loading layout also lets this label be set.
     */
    private static final String REFRESHING_LABEL = "正在加载...";

    private final T refreshableView;
    /**
     * Header and footer are plain TextViews that appear and hide; the library's loading layouts
     * have an icon and scroll into view as they are pulled.
     */
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int releaseDistance;
    private CharSequence pullLabel = "";
    private CharSequence releaseLabel = "";
    private CharSequence lastUpdatedLabel = "";
    private Mode mode;
    private OnRefreshListener2<T> listener;
    private int state = IDLE;
    private float downY;

    private final ILoadingLayout proxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdatedLabel = label;
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }
    };

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = label(context);
        footer = label(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView label(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        tv.setVisibility(GONE);
        return tv;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    protected final T getRefreshableView() {
        return refreshableView;
    }

    /** Views the layout nests in this one go into the scrolling view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return proxy;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Ends the refresh or load that a pull started and hides its label. */
    public void onRefreshComplete() {
        state = IDLE;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no mode set, every pull is ignored until setMode is called; the library starts out
        // pulling from the start.
        if (mode == null || state == REFRESHING) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                state = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && isReadyForPullStart()) {
                    state = PULL_DOWN;
                } else if (dy < -touchSlop && isReadyForPullEnd()) {
                    state = PULL_UP;
                }
                break;
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != PULL_DOWN && state != PULL_UP) {
            return super.onTouchEvent(ev);
        }
        TextView label = state == PULL_DOWN ? header : footer;
        float distance = Math.abs(ev.getY() - downY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                label.setVisibility(VISIBLE);
                label.setText(distance >= releaseDistance ? releaseLabel : pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
                if (distance < releaseDistance) {
                    onRefreshComplete();
                    return true;
                }
                boolean down = state == PULL_DOWN;
                state = REFRESHING;
                label.setVisibility(VISIBLE);
                label.setText(REFRESHING_LABEL + "\n" + lastUpdatedLabel);
                if (listener != null) {
                    if (down) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
        }
        return true;
    }
}
