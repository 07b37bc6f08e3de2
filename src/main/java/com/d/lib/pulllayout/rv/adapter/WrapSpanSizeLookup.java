package com.d.lib.pulllayout.rv.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * In a grid, headers and the footer span the whole row.
 */
class WrapSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final WrapAdapter adapter;
    final GridLayoutManager manager;

    WrapSpanSizeLookup(WrapAdapter adapter, GridLayoutManager manager) {
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // Header and footer positions take every span of the row and items one span each; e.g. a
        // 3-span grid shows three items per row under a full-width header.
        return adapter.isWrapPosition(position) ? manager.getSpanCount() : 1;
    }
}
