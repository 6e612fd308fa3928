package zrc.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the zrc.widget library's ZrcListView: a ListView with pull-down refresh (or refresh()),
 * a header showing the refresh state, and load-more that asks for the next page once the last item
 * shows while it is enabled.
 */
public class ZrcListView extends ListView {
    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    private static final long HEADER_MESSAGE_MS = 1000;

    private SimpleHeader header;
    private SimpleFooter footer;
    private OnStartListener refreshListener;
    private OnStartListener loadMoreListener;
    private boolean headerShown;
    private boolean refreshing;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    /** Set when the items change, so the same last item does not ask for more twice. */
    private boolean armed;
    private ListAdapter observed;
    private float downY;
    private boolean downAtTop;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            armed = true;
        }
    };

    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            headerShown = false;
            invalidate();
        }
    };

    public ZrcListView(Context context) {
        super(context);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZrcListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeadable(SimpleHeader header) {
        this.header = header;
    }

    public void setFootable(SimpleFooter footer) {
        this.footer = footer;
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        loadMoreListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(ZrcListView.this, view, position, id);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observed != null) {
            observed.unregisterDataSetObserver(dataObserver);
        }
        observed = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        armed = true;
        super.setAdapter(adapter);
    }

    /** Shows the header and starts a refresh through the refresh listener. */
    public void refresh() {
        refreshing = true;
        showHeader("正在刷新...");
        if (refreshListener != null) {
            refreshListener.onStart();
        }
    }

    public void setRefreshSuccess(String msg) {
        endRefresh(msg);
    }

    public void setRefreshFail(String msg) {
        endRefresh(msg);
    }

    private void endRefresh(String msg) {
        refreshing = false;
        showHeader(msg);
        postDelayed(hideHeader, HEADER_MESSAGE_MS);
    }

    private void showHeader(String text) {
        removeCallbacks(hideHeader);
        if (header != null) {
            header.setText(text);
        }
        headerShown = true;
        invalidate();
    }

    /** Lets the list ask for more items when its last item shows. */
    public void startLoadMore() {
        loadMoreEnabled = true;
    }

    public void setLoadMoreSuccess() {
        loadingMore = false;
        invalidate();
    }

    public void stopLoadMore() {
        loadMoreEnabled = false;
        loadingMore = false;
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        checkLoadMore();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        checkLoadMore();
    }

    private void checkLoadMore() {
        int count = getCount();
        if (!loadMoreEnabled || loadingMore || !armed || loadMoreListener == null
                || count <= getHeaderViewsCount() + getFooterViewsCount()
                || getLastVisiblePosition() != count - 1) {
            return;
        }
        armed = false;
        loadingMore = true;
        invalidate();
        post(new Runnable() {
            @Override
            public void run() {
                if (loadingMore && loadMoreListener != null) {
                    loadMoreListener.onStart();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downAtTop = getFirstVisiblePosition() == 0
                        && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
                break;
            case MotionEvent.ACTION_UP:
                float pull = 80 * getResources().getDisplayMetrics().density;
                if (downAtTop && !refreshing && ev.getY() - downY > pull) {
                    refresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerShown && header != null) {
            drawOverlay(canvas, header, true);
        }
        if (loadingMore && footer != null) {
            drawOverlay(canvas, footer, false);
        }
    }

    private void drawOverlay(Canvas canvas, View v, boolean top) {
        v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, getWidth(), v.getMeasuredHeight());
        canvas.save();
        canvas.translate(0, top ? 0 : getHeight() - v.getMeasuredHeight());
        v.draw(canvas);
        canvas.restore();
    }
}
