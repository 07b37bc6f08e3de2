/*
 * Inflates ListView rows and reuses them. Each row keeps its holder as its view tag, and get
 * returns that holder when a recycled row came from the same layout. getView finds a child by id
 * once and caches it, and the set methods chain off that lookup.
 */
package com.d.lib.pulllayout.lv.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView row holder, kept as the row view's tag; finds child views by id once and keeps them.
 */
public class CommonHolder {
    public final View itemView;
    public final int layoutId;
    private final SparseArray<View> mViews = new SparseArray<>();

    CommonHolder(View itemView, int layoutId) {
        this.itemView = itemView;
        this.layoutId = layoutId;
        // The tag is how get finds this holder again when the row comes back as convertView.
        itemView.setTag(this);
    }

    /**
     * The holder of a recycled row made from the same layout, or a new row.
     */
    static CommonHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A recycled row made from another layout, or one carrying some other tag, is not reused;
        // a fresh row is inflated instead.
        if (convertView != null && convertView.getTag() instanceof CommonHolder
                && ((CommonHolder) convertView.getTag()).layoutId == layoutId) {
            return (CommonHolder) convertView.getTag();
        }
        // attachToRoot is false because the ListView adds the row itself; parent only supplies the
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

    public CommonHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public CommonHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
