// Replacement for the LRecyclerView library (com.github.jdsjlzx, not served by any registry), used to build and run the app here:
// a RecyclerView with pull-to-refresh (a pull down at the top, or refresh() from code) and load-more (when the last
// item comes into view). Header and footer are plain TextViews showing the state and the hint texts the caller sets;
// a load-more that ends without new items and without setNoMore(true) shows the network-error hint, tap to retry.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private static final int IDLE = 0, LOADING = 1, NO_MORE = 2, ERROR = 3;
    private final TextView header, footer;
    private boolean pullRefreshEnabled = true, loadMoreEnabled = true, refreshing, loading, noMore;
    private int footerState = IDLE, countAtLoad;
    private String loadingHint = "正在加载…", noMoreHint = "没有更多了", errorHint = "加载失败，点击重试";
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private LRecyclerViewAdapter wrapper;
    private View emptyView;
    private float downY = -1;
    private final float pullThreshold;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override public void onChanged() { dataChanged(); }
        @Override public void onItemRangeInserted(int start, int count) { dataChanged(); }
        @Override public void onItemRangeRemoved(int start, int count) { dataChanged(); }
    };

    public LRecyclerView(Context context) { this(context, null); }

    public LRecyclerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullThreshold = 64 * getResources().getDisplayMetrics().density;
        header = row(context);
        footer = row(context);
        footer.setOnClickListener(v -> { if (footerState == ERROR) startLoadMore(); });
    }

    private static TextView row(Context context) {
        TextView t = new TextView(context);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.GRAY);
        t.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return t;
    }

    private static void show(TextView v, boolean shown, String text) {
        if (text != null) v.setText(text);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int h = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        if (lp.height != h) {
            lp.height = h;
            v.setLayoutParams(lp);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter != wrapper) {
            if (wrapper != null) wrapper.unregisterAdapterDataObserver(observer);
            wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
            if (wrapper != null) {
                wrapper.attach(header, footer);
                wrapper.registerAdapterDataObserver(observer);
            }
        }
        super.setAdapter(adapter);
        fullSpanRows();
        updateEmptyView();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fullSpanRows();
    }

    /** In a grid, the added rows take the whole width. */
    private void fullSpanRows() {
        if (wrapper != null && getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            final LRecyclerViewAdapter w = wrapper;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public int getSpanSize(int position) { return w.isSpecial(position) ? grid.getSpanCount() : 1; }
            });
        }
    }

    public void setPullRefreshEnabled(boolean enabled) { pullRefreshEnabled = enabled; }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) setFooterState(IDLE);
    }

    /** This replacement draws no spinner: states are shown as text, so the style is not used. */
    public void setRefreshProgressStyle(int style) {}

    /** This replacement draws no spinner: states are shown as text, so the style is not used. */
    public void setLoadingMoreProgressStyle(int style) {}

    /** Colour resource ids (0 keeps the default); the indicator colour has no spinner to paint here. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        paint(header, hintColor, backgroundColor);
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        paint(footer, hintColor, backgroundColor);
    }

    private void paint(TextView v, int hintColor, int backgroundColor) {
        if (hintColor != 0) v.setTextColor(color(hintColor));
        if (backgroundColor != 0) v.setBackgroundColor(color(backgroundColor));
    }

    /** A value that is not a colour resource is taken as the colour itself. */
    private int color(int res) {
        try {
            return ContextCompat.getColor(getContext(), res);
        } catch (Resources.NotFoundException e) {
            return res;
        }
    }

    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        loadingHint = loading;
        noMoreHint = noMore;
        errorHint = noNetwork;
        setFooterState(footerState);
    }

    public void setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) { loadMoreListener = listener; }

    /** Starts a refresh: shows the header (when pull-to-refresh is on) and calls the refresh listener. */
    public void refresh() {
        refreshing = true;
        loading = false;
        noMore = false;
        setFooterState(IDLE);
        if (pullRefreshEnabled) {
            show(header, true, "正在刷新…");
            scrollToPosition(0);
        }
        if (refreshListener != null) refreshListener.onRefresh();
    }

    /** Ends the refresh or load-more under way. */
    public void refreshComplete() {
        boolean wasLoading = loading;
        refreshing = false;
        loading = false;
        show(header, false, null);
        if (noMore) setFooterState(NO_MORE);
        else setFooterState(wasLoading && wrapper != null && wrapper.innerCount() == countAtLoad ? ERROR : IDLE);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
        setFooterState(noMore ? NO_MORE : IDLE);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public View getEmptyView() { return emptyView; }

    private void setFooterState(int state) {
        footerState = state;
        boolean hasItems = wrapper != null && wrapper.innerCount() > 0;
        switch (state) {
            case LOADING: show(footer, loadMoreEnabled, loadingHint); break;
            case NO_MORE: show(footer, loadMoreEnabled && hasItems, noMoreHint); break;
            case ERROR: show(footer, loadMoreEnabled, errorHint); break;
            default: show(footer, false, null);
        }
    }

    private void dataChanged() {
        if (footerState == ERROR) setFooterState(IDLE);
        updateEmptyView();
    }

    /** With an empty view set, an empty list hides itself and shows the empty view instead. */
    private void updateEmptyView() {
        if (emptyView == null || wrapper == null) return;
        boolean empty = wrapper.innerCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    private void startLoadMore() {
        loading = true;
        countAtLoad = wrapper == null ? 0 : wrapper.innerCount();
        setFooterState(LOADING);
        if (loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (!loadMoreEnabled || loadMoreListener == null || refreshing || loading || noMore
                || footerState == ERROR || wrapper == null || wrapper.innerCount() == 0) return;
        // Only a list longer than the screen, scrolled away from the top, with its last item in view.
        if (!atTop() && lastVisiblePosition() >= wrapper.lastInnerPosition()) startLoadMore();
    }

    /** Whether the first row (the refresh header) is in view at the top edge. */
    private boolean atTop() {
        if (getChildCount() == 0) return true;
        View first = getChildAt(0);
        return getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop();
    }

    private int lastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (lm instanceof StaggeredGridLayoutManager) {
            int max = -1;
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) max = Math.max(max, p);
            return max;
        }
        return -1;
    }

    /** Pull-down gesture: at the top of the list, a pull longer than the threshold refreshes on release. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && !refreshing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = atTop() ? e.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY >= 0 && e.getY() - downY > 0) {
                        show(header, true, e.getY() - downY > pullThreshold ? "释放立即刷新" : "下拉刷新");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean pulled = downY >= 0 && e.getActionMasked() == MotionEvent.ACTION_UP && e.getY() - downY > pullThreshold;
                    downY = -1;
                    if (pulled) refresh();
                    else show(header, false, null);
                    break;
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
