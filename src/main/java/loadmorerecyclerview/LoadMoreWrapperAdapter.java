/*
 * Presents headers, then the inner adapter's items, then footers as one list. Positions and view
 * types are remapped in both directions: getItemViewType encodes which section a row is in, and
 * onCreateViewHolder decodes it. The data observer shifts the inner adapter's change notices past
 * the headers. Header and footer rows reuse the given views as they are and are never bound.
 */
package loadmorerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter with header and footer views. Header rows take view types from
 * Integer.MIN_VALUE up, footer rows from Integer.MIN_VALUE / 2 up, and the inner adapter's view
 * types are shifted up by Integer.MAX_VALUE / 2.
 */
public class LoadMoreWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE / 2;
    private static final int INNER_TYPE_OFFSET = Integer.MAX_VALUE / 2;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    /**
     * Forwards the inner adapter's notices with positions moved down by the header count, so an
     * inner insert at 0 with two headers becomes an insert at 2. Moves are reported as a full
     * change.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public LoadMoreWrapperAdapter() {
    }

    public LoadMoreWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        setInnerAdapter(innerAdapter);
    }

    @SuppressWarnings("unchecked")
    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current inner
        // adapter's notices reach this list.
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        innerAdapter = adapter;
        if (innerAdapter != null) {
            innerAdapter.registerAdapterDataObserver(dataObserver);
        }
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        headerViews.remove(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
        notifyDataSetChanged();
    }

    /** The first header, or null when there is none. */
    public View getHeaderView() {
        return headerViews.isEmpty() ? null : headerViews.get(0);
    }

    /** The first footer, or null when there is none. */
    public View getFooterView() {
        return footerViews.isEmpty() ? null : footerViews.get(0);
    }

    private int getInnerCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + getInnerCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerViews.size();
        int inner = getInnerCount();
        // Each header and footer slot gets its own type from its index, so onCreateViewHolder can
        // pick the view. With 2 headers, 3 items and 1 footer, positions 0 and 1 give MIN_VALUE
        // and MIN_VALUE + 1. Position 2 gives the inner type of item 0 plus MAX_VALUE / 2, and
        // position 5 gives MIN_VALUE / 2 + 0.
        if (position < headers) {
            return TYPE_HEADER_VIEW + position;
        }
        if (position < headers + inner) {
            return innerAdapter.getItemViewType(position - headers) + INNER_TYPE_OFFSET;
        }
        return TYPE_FOOTER_VIEW + position - headers - inner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types are the lowest values, so any type below MIN_VALUE plus the header count is
        // a header. The header index is the type minus MIN_VALUE.
        if (viewType < TYPE_HEADER_VIEW + headerViews.size()) {
            return new FixedViewHolder(headerViews.get(viewType - TYPE_HEADER_VIEW));
        }
        if (viewType >= TYPE_FOOTER_VIEW && viewType < TYPE_FOOTER_VIEW + footerViews.size()) {
            return new FixedViewHolder(footerViews.get(viewType - TYPE_FOOTER_VIEW));
        }
        // Every other type is taken as an inner type and shifted back before the inner adapter
        // sees it.
        return innerAdapter.onCreateViewHolder(parent, viewType - INNER_TYPE_OFFSET);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headers = headerViews.size();
        // Only inner rows are bound, at their inner position. Header and footer views are shown as
        // given.
        if (position >= headers && position < headers + getInnerCount()) {
            innerAdapter.onBindViewHolder(holder, position - headers);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
