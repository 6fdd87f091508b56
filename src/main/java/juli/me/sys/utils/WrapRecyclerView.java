/*
 * Lets screens add fixed header and footer views around any adapter. setAdapter places the given
 * adapter inside WrapAdapter, which orders positions as headers, then inner items, then footers,
 * and maps a position back to the inner adapter by subtracting the header count. The header and
 * footer lists belong to the outer view and are read live by the wrapper, and release unregisters
 * the forwarding observer when the adapter is replaced.
 */
package juli.me.sys.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import juli.me.sys.helper.WrapperAdapter;

/**
 * RecyclerView that shows header views before and footer views after the adapter's items.
 * setAdapter wraps the adapter; changes the adapter reports are passed on with the header offset.
 */
public class WrapRecyclerView extends RecyclerView {
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private WrapAdapter wrapAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adding a header after setAdapter needs a full refresh because every inner position shifts by
     * one.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A footer does not shift inner positions, but the item count changes, so the wrapper is
     * refreshed.
     */
    public void addFooterView(View view) {
        footerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The previous wrapper stops listening to its inner adapter, so changes from an adapter no
        // longer shown do not reach this view.
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        // A null adapter clears the view instead of wrapping null.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private class WrapAdapter extends Adapter<ViewHolder> implements WrapperAdapter {
        // View types of headers and footers lie below the inner adapter's own types.
        private static final int TYPE_HEADER = Integer.MIN_VALUE;
        /**
         * Footer types start halfway between Integer.MIN_VALUE and zero, leaving about a billion
         * header types below them before the ranges overlap.
         */
        private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions are shifted by the current header count; with 2 headers, a
                // change at inner position 0 is reported at position 2.
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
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
                // A move is passed on as a full refresh rather than as a moved range.
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Registering in the constructor means each wrapper listens until release is called.
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public Adapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount() + footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerViews.size();
            if (position < headers) {
                // Each header gets its own type so onCreateViewHolder can tell which view to use.
                // Example with 2 headers, 3 inner items and 1 footer: positions 0 and 1 give
                // MIN_VALUE and MIN_VALUE+1, positions 2 to 4 give the inner types of items 0 to
                // 2, and position 5 gives TYPE_FOOTER + 5 - 2 - 3, which is TYPE_FOOTER.
                return TYPE_HEADER + position;
            }
            int innerCount = inner.getItemCount();
            if (position < headers + innerCount) {
                return inner.getItemViewType(position - headers);
            }
            return TYPE_FOOTER + position - headers - innerCount;
        }

        @Override
        public long getItemId(int position) {
            int headers = headerViews.size();
            if (position >= headers && position < headers + inner.getItemCount()) {
                return inner.getItemId(position - headers);
            }
            // Headers and footers have no stable id.
            return NO_ID;
        }

        @SuppressWarnings("unchecked")
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types are checked against the current list sizes; any type outside both ranges
            // belongs to the inner adapter.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
                return new FixedViewHolder(headerViews.get(viewType - TYPE_HEADER));
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
                return new FixedViewHolder(footerViews.get(viewType - TYPE_FOOTER));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int headers = headerViews.size();
            // Header and footer holders show their views as given, so only inner positions are
            // bound.
            if (position >= headers && position < headers + inner.getItemCount()) {
                inner.onBindViewHolder(holder, position - headers);
            }
        }
    }

    /**
     * Wraps a header or footer view directly, and nothing is bound to it later.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
