/*
 * Generic base adapter holding a list and two optional listeners. Subclasses supply
 * onCreateViewHolder, and each bind is forwarded to SimpleViewHolder.bind, or to bindPayloads when
 * a partial update carries payloads. The dispatch methods are package-private, so only code in
 * this package can report clicks and selections through them.
 */
package com.obdavex.app.supercommunity.adpater.recyclerAdapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder<T>> {
    private OnItemSelectedListener<T> onItemSelectedListener;
    private OnItemClickListener<T> onItemClickListener;
    /**
     * Protected so subclasses such as LeftAdapter can read and mark entries directly.
     */
    protected List<T> items;

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * Does nothing if no click listener is set.
     */
    void dispatchItemClick(T item, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(item, position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does nothing if no selection listener is set.
     */
    void dispatchItemSelected(T item, int position) {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(item, position);
        }
    }

    /**
     * Replaces the reference without notifying, so callers have to trigger a refresh themselves.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<T> holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<T> holder, int position, List<Object> payloads) {
        // Empty payloads mean a full rebind. notifyItemChanged(position) with no payload lands
        // here, for example from LeftAdapter.setSelectedPosition.
        if (payloads.isEmpty()) {
            holder.bind(items.get(position), position);
        } else {
            holder.bindPayloads(items.get(position), position, payloads);
        }
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item, int position);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }
}
