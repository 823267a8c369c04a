/*
 * Presents one list made of header views, then the wrapped adapter's rows, then footer views.
 * getItemViewType gives each header and footer its own type, its index above a fixed base, and
 * onCreateViewHolder subtracts the base to pick the view. An observer registered in the
 * constructor relays the wrapped adapter's change notices, and on attach a GridLayoutManager gets
 * a span lookup built with this adapter. The item helpers forward to the wrapped adapter when it
 * is a BaseRecyclerAdapter.
 */
package com.caltetia.yaya.common.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and shows header views above and footer views below its rows. Positions
 * given to the wrapped adapter count its own rows only; changes it reports are passed on shifted by
 * the header count.
 */
public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // View types of headers and footers sit far below any type a wrapped adapter uses.
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * A wrapped adapter returning a type inside these ranges would be taken for a header or footer
     * by onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter adapter;
    private final List<View> headerViews = new ArrayList<View>();
    private final List<View> footerViews = new ArrayList<View>();

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Registered once, here, so every later change to the wrapped adapter reaches the
        // RecyclerView through this wrapper.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // For example, with 2 headers a change at wrapped position 3 is sent as position
                // 5.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is relayed as a full refresh rather than as a shifted move.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The wrapped adapter, when it is a BaseRecyclerAdapter (else null).
     */
    @SuppressWarnings("unchecked")
    public BaseRecyclerAdapter<T> getWrappedAdapter() {
        return adapter instanceof BaseRecyclerAdapter ? (BaseRecyclerAdapter<T>) adapter : null;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // A full refresh is sent because every position after the new header shifts.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public boolean isHeader(int position) {
        // For example, with 2 headers, positions 0 and 1 are headers.
        return position >= 0 && position < headerViews.size();
    }

    public boolean isFooter(int position) {
        // With 2 headers, 5 rows and 1 footer, the footer range is positions 7 up to, but not
        // including, 8.
        return position >= headerViews.size() + adapter.getItemCount() && position < getItemCount();
    }

    /**
     * Row count of the wrapped adapter, without headers and footers.
     */
    public int getCount() {
        return adapter.getItemCount();
    }

    /**
     * pos counts the wrapped adapter's rows only.
     */
    public void notifyContentItemChanged(int pos) {
        notifyItemChanged(pos + headerViews.size());
    }

    public List<T> getItems() {
        // These helpers dereference getWrappedAdapter, so with a wrapped adapter that is not a
        // BaseRecyclerAdapter they throw NullPointerException.
        return getWrappedAdapter().getItems();
    }

    public T getFirstItem() {
        return getWrappedAdapter().getFirstItem();
    }

    public T getLastItem() {
        return getWrappedAdapter().getLastItem();
    }

    public void replaceItems(List<T> list) {
        getWrappedAdapter().replaceItems(list);
    }

    public void appendItems(List<T> list) {
        getWrappedAdapter().appendItems(list);
    }

    public void prependItems(List<T> list) {
        getWrappedAdapter().prependItems(list);
    }

    public void clearItems() {
        getWrappedAdapter().clearItems();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + adapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Each header gets its own type, so RecyclerView never reuses one header's holder for
            // another header.
            return TYPE_HEADER + position;
        }
        if (isFooter(position)) {
            // For example, with 2 headers and 5 rows, position 7 gives TYPE_FOOTER plus 0, the
            // first footer.
            return TYPE_FOOTER + position - headerViews.size() - adapter.getItemCount();
        }
        // Other positions are shifted into the wrapped adapter's range before it is asked.
        return adapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            // viewType minus the base recovers the header index; that exact view is detached from
            // any old parent and given to a HeaderFooterViewHolder.
            return new HeaderFooterViewHolder(this, detach(headerViews.get(viewType - TYPE_HEADER)));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
            return new HeaderFooterViewHolder(this, detach(footerViews.get(viewType - TYPE_FOOTER)));
        }
        // Anything outside both ranges is one of the wrapped adapter's own types.
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            // Header and footer views are fixed, so there is nothing to bind.
            return;
        }
        // The wrapped adapter sees its own position, without headers.
        adapter.onBindViewHolder(holder, position - headerViews.size());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Only grid layouts get this lookup, built with this adapter and the existing manager.
            gridLayoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup(this, gridLayoutManager));
        }
        // Forwarded so the wrapped adapter's own attach logic still runs.
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * A header or footer view left in an old parent is taken out before it is shown again.
     */
    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
