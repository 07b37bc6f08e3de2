/*
 * A RecyclerView holder that caches child views by id and passes on drag callbacks. create
 * inflates the layout and records its id. getView finds a child once and keeps it, and the set
 * methods chain through it. onItemSelected and onItemClear, called by an ItemTouchHelper callback
 * such as SimpleItemTouchHelperCallback, go to whatever listener was set.
 */
package com.d.lib.pulllayout.rv.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.d.lib.pulllayout.rv.itemtouchhelper.ItemTouchHelperViewHolder;

/**
 * Row holder that finds its child views by id once and keeps them; layoutId tells which layout the
 * row was made from.
 */
public class CommonHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    public final int layoutId;
    private final SparseArray<View> mViews = new SparseArray<>();
    private ItemTouchHelperViewHolder mOnItemTouchListener;

    public CommonHolder(@NonNull View itemView, int layoutId) {
        super(itemView);
        this.layoutId = layoutId;
    }

    public static CommonHolder create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonHolder(view, layoutId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id caches null, which reads as not cached, so the next call searches for
            // it again.
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view class fails with a
        // ClassCastException at the caller's assignment, as in setText.
        return (T) view;
    }

    public CommonHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Told when this row is picked up for a drag and when it is let go.
     */
    public void setOnItemTouchListener(ItemTouchHelperViewHolder listener) {
        mOnItemTouchListener = listener;
    }

    @Override
    public void onItemSelected() {
        // With no listener set, the drag callbacks do nothing.
        if (mOnItemTouchListener != null) {
            mOnItemTouchListener.onItemSelected();
        }
    }

    @Override
    public void onItemClear() {
        if (mOnItemTouchListener != null) {
            mOnItemTouchListener.onItemClear();
        }
    }
}
