/*
 * Gives the item at PLACEHOLDER_INDEX, the span item after "more", every span of the grid so it
 * takes a row by itself; each other item takes one span, so five share a row.
 */
package com.obdavex.app.supercommunity.widget.header.service;

import androidx.recyclerview.widget.GridLayoutManager;

class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ServiceHeaderView headerView;
    final GridLayoutManager layoutManager;

    HeaderSpanSizeLookup(ServiceHeaderView serviceHeaderView, GridLayoutManager gridLayoutManager) {
        this.headerView = serviceHeaderView;
        this.layoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int i) {
        return i == ServiceAdapter.PLACEHOLDER_INDEX ? layoutManager.getSpanCount():1;
    }
}
