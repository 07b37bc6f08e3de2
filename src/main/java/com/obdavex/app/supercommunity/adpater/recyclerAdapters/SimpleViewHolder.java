package com.obdavex.app.supercommunity.adpater.recyclerAdapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Holder of a SimpleRecyclerAdapter row: keeps the bound item and position, and a click on the row
 * reports that item to the adapter's selected and click listeners.
 */
public class SimpleViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    @Nullable
    private final SimpleRecyclerAdapter<T> adapter;
    private T item;
    /**
     * Stays -1 until the first bind.
     */
    private int itemPosition = -1;

    public SimpleViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<T> adapter) {
        super(itemView);
        this.adapter = adapter;
        // The whole row view is the click target. Child views with their own listeners take their
        // clicks first.
        itemView.setOnClickListener(this);
    }

    void bind(T item, int position) {
        this.item = item;
        this.itemPosition = position;
        onBind(item);
    }

    /**
     * Payload updates rebind the whole row.
     */
    void bindPayloads(T item, int position, List<Object> payloads) {
        bind(item, position);
    }

    protected void onBind(T item) {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first bind, or on a holder without an adapter, do nothing.
        if (adapter != null && item != null) {
            // Selection is dispatched before the click, with the same item and position.
            adapter.dispatchItemSelected(item, itemPosition);
            adapter.dispatchItemClick(item, itemPosition);
        }
    }
}
