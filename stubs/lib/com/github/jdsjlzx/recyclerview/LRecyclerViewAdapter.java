// Replacement for the LRecyclerView library (com.github.jdsjlzx, not served by any registry), used to build and run the app here:
// wraps the app's adapter and puts rows around its items: LRecyclerView's refresh header, the caller's header views,
// the items, the caller's footer view and LRecyclerView's load-more footer. Item changes are forwarded with shifted positions.
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH = Integer.MIN_VALUE, TYPE_LOAD_MORE = Integer.MIN_VALUE + 1;
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private View footer;
    private int footerType;
    private int nextType = Integer.MIN_VALUE + 2; // each added view gets its own type, so recycled holders never mix them up
    private View refreshHeader, loadMoreFooter;
    private RecyclerView recyclerView;

    public LRecyclerViewAdapter(RecyclerView.Adapter<?> innerAdapter) {
        inner = innerAdapter;
        if (inner != null) inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { notifyDataSetChanged(); }
            @Override public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start + offset(), count); }
            @Override public void onItemRangeChanged(int start, int count, Object payload) { notifyItemRangeChanged(start + offset(), count, payload); }
            @Override public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start + offset(), count); }
            @Override public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start + offset(), count); }
            @Override public void onItemRangeMoved(int from, int to, int count) { notifyDataSetChanged(); }
        });
    }

    /** Set by LRecyclerView when this adapter is given to it. */
    void attach(View refreshHeader, View loadMoreFooter) {
        this.refreshHeader = refreshHeader;
        this.loadMoreFooter = loadMoreFooter;
        changed();
    }

    public RecyclerView.Adapter getInnerAdapter() { return inner; }

    /** Null is ignored. Headers stack in the order they are added. */
    public void addHeaderView(View view) {
        if (view == null) return;
        headers.add(view);
        headerTypes.add(nextType++);
        changed();
    }

    /** Removes every header view. */
    public void removeHeaderView() {
        headers.clear();
        headerTypes.clear();
        changed();
    }

    /** There is one footer view: adding replaces the previous one. */
    public void addFooterView(View view) {
        footer = view;
        footerType = nextType++;
        changed();
    }

    int innerCount() { return inner == null ? 0 : inner.getItemCount(); }

    int offset() { return (refreshHeader != null ? 1 : 0) + headers.size(); }

    /** Position of the last item of the wrapped adapter, -1 when it has none. */
    int lastInnerPosition() { return offset() + innerCount() - 1; }

    boolean isSpecial(int position) {
        return position < offset() || position >= offset() + innerCount();
    }

    @Override
    public int getItemCount() {
        return offset() + innerCount() + (footer != null ? 1 : 0) + (loadMoreFooter != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int r = refreshHeader != null ? 1 : 0;
        if (r == 1 && position == 0) return TYPE_REFRESH;
        if (position < offset()) return headerTypes.get(position - r);
        int p = position - offset();
        if (p < innerCount()) return inner.getItemViewType(p);
        p -= innerCount();
        return footer != null && p == 0 ? footerType : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (viewType == TYPE_REFRESH) v = refreshHeader;
        else if (viewType == TYPE_LOAD_MORE) v = loadMoreFooter;
        else if (footer != null && viewType == footerType) v = footer;
        else if (headerTypes.contains(viewType)) v = headers.get(headerTypes.indexOf(viewType));
        if (v == null) return inner.onCreateViewHolder(parent, viewType);
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        return new RecyclerView.ViewHolder(v) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isSpecial(position)) inner.onBindViewHolder(holder, position - offset());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isSpecial(position)) return;
        if (payloads.isEmpty()) inner.onBindViewHolder(holder, position - offset());
        else inner.onBindViewHolder(holder, position - offset(), payloads);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && isSpecial(holder.getLayoutPosition())) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) { recyclerView = rv; }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView rv) { recyclerView = null; }

    private void changed() {
        if (recyclerView != null && recyclerView.isComputingLayout()) recyclerView.post(this::notifyDataSetChanged);
        else notifyDataSetChanged();
    }
}
