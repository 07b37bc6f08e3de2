package com.d.lib.pulllayout.rv.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one of the header or footer views that a WrapAdapter adds around the items.
 */
class WrapViewHolder extends RecyclerView.ViewHolder {
    /**
     * Binds nothing of its own; the header or footer view is shown as it was passed in.
     */
    WrapViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
