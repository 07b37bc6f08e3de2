/*
 * Relays change events from an observed adapter to a WrapAdapter so that the wrapper redraws the
 * same items. Each callback maps the incoming start position through getWrapPosition, then fires
 * the matching notify call on the wrapper with the item count unchanged.
 */
package com.d.lib.pulllayout.rv.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 注册者
 */
public class WrapAdapterDataObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Set only by the constructor; when null, every callback returns without notifying anything.
     */
    private WrapAdapter mWrapAdapter;

    public WrapAdapterDataObserver(WrapAdapter adapter) {
        mWrapAdapter = adapter;
    }

    @Override
    public void onChanged() {
        if (mWrapAdapter == null) return;
        mWrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        if (mWrapAdapter == null) return;
        // Positions arrive in the observed adapter's numbering, so they are converted to the
        // wrapper's numbering before notifying.
        int range_start = mWrapAdapter.getWrapPosition(positionStart);
        mWrapAdapter.notifyItemRangeChanged(range_start, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (mWrapAdapter == null) return;
        int range_start = mWrapAdapter.getWrapPosition(positionStart);
        mWrapAdapter.notifyItemRangeInserted(range_start, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        if (mWrapAdapter == null) return;
        int position_start = mWrapAdapter.getWrapPosition(fromPosition);
        int position_end = mWrapAdapter.getWrapPosition(toPosition);
        // notifyItemMoved takes a single from/to pair, so itemCount is not forwarded here.
        mWrapAdapter.notifyItemMoved(position_start, position_end);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        if (mWrapAdapter == null) return;
        int range_start = mWrapAdapter.getWrapPosition(positionStart);
        mWrapAdapter.notifyItemRangeRemoved(range_start, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        if (mWrapAdapter == null) return;
        int range_start = mWrapAdapter.getWrapPosition(positionStart);
        // The payload is passed through unchanged so the wrapper can do a partial rebind.
        mWrapAdapter.notifyItemRangeChanged(range_start, itemCount, payload);
    }
}
