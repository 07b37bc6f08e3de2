/*
 * Lays out one combined list: the refresh header at position 0, one row per added header view, the
 * wrapped adapter's items, and the footer last. Positions and view types are translated both ways,
 * so only item rows reach the wrapped adapter for creating and binding. Header and footer rows use
 * reserved types at the bottom of the int range and are built from the given views. The header
 * view list is shared with its owner, so views added to it later count on the next getItemCount.
 */
package com.d.lib.pulllayout.rv.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows the refresh header, the added header views, the wrapped adapter's items and the load-more
 * footer as one list.
 */
public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The reserved types are the lowest int values. A wrapped adapter type in this range would be
     * taken for a header or footer row.
     */
    static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    /**
     * Added header views take the types from here up, one per view.
     */
    static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 2;

    private final RecyclerView.Adapter mAdapter;
    private final View mRefreshHeader;
    private final List<View> mHeaderViews;
    private final View mFooter;

    public WrapAdapter(RecyclerView.Adapter adapter, View refreshHeader, List<View> headerViews, View footer) {
        mAdapter = adapter;
        mRefreshHeader = refreshHeader;
        mHeaderViews = headerViews;
        mFooter = footer;
    }

    int getHeadersCount() {
        // The 1 counts the refresh header row.
        return 1 + mHeaderViews.size();
    }

    /**
     * The position in this list of the wrapped adapter's item at this position.
     */
    public int getWrapPosition(int position) {
        return position + getHeadersCount();
    }

    private int getAdapterCount() {
        return mAdapter != null ? mAdapter.getItemCount() : 0;
    }

    @Override
    public int getItemCount() {
        // The trailing 1 is the footer. With two header views and five items this gives 3 + 5 + 1
        // = 9 rows.
        return getHeadersCount() + getAdapterCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        if (position < getHeadersCount()) {
            // Header view i (counted from 0) sits at position i + 1 and gets type TYPE_HEADER_BASE
            // + i, which onCreateViewHolder turns back into the index.
            return TYPE_HEADER_BASE + position - 1;
        }
        int adapterPosition = position - getHeadersCount();
        if (adapterPosition < getAdapterCount()) {
            return mAdapter.getItemViewType(adapterPosition);
        }
        return TYPE_FOOTER;
    }

    private boolean isWrapType(int viewType) {
        // With two header views the range runs from MIN_VALUE to MIN_VALUE + 3 inclusive: the
        // refresh header, the footer and both header views.
        return viewType >= TYPE_REFRESH_HEADER && viewType < TYPE_HEADER_BASE + mHeaderViews.size();
    }

    @Override
    public long getItemId(int position) {
        int adapterPosition = position - getHeadersCount();
        if (adapterPosition >= 0 && adapterPosition < getAdapterCount()) {
            return mAdapter.getItemId(adapterPosition);
        }
        // Header and footer rows have no stable id.
        return RecyclerView.NO_ID;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            // Each reserved type has a single view, which can have only one parent, so the view is
            // removed from any old parent first.
            return new WrapViewHolder(detach(mRefreshHeader));
        }
        if (viewType == TYPE_FOOTER) {
            return new WrapViewHolder(detach(mFooter));
        }
        if (isWrapType(viewType)) {
            return new WrapViewHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER_BASE)));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int adapterPosition = position - getHeadersCount();
        // Header and footer rows have nothing to bind. Item rows are bound at their position in
        // the wrapped adapter.
        if (adapterPosition >= 0 && adapterPosition < getAdapterCount()) {
            mAdapter.onBindViewHolder(holder, adapterPosition);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int adapterPosition = position - getHeadersCount();
        if (adapterPosition >= 0 && adapterPosition < getAdapterCount()) {
            mAdapter.onBindViewHolder(holder, adapterPosition, payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            // In a grid, header and footer rows get the full span count. The lookup goes to the
            // manager that is set when the adapter is attached.
            grid.setSpanSizeLookup(new WrapSpanSizeLookup(this, grid));
        }
        if (mAdapter != null) {
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    boolean isWrapPosition(int position) {
        return isWrapType(getItemViewType(position));
    }
}
