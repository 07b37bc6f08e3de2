/*
 * Opens the commodity at a fixed index of a query card's adapter through an AdClickHandler, using
 * the owning item's context.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.service.click.AdClickHandler;
import com.obdavex.app.supercommunity.util.SystemUtil;

class QueryCardClickListener implements View.OnClickListener {
    final QueryCardVerticalListItem.CommodityAdapter adapter;
    final int index;

    QueryCardClickListener(QueryCardVerticalListItem.CommodityAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Whenever isRepeatedClick() returns true, the click is dropped.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        // The item is fetched by index when the tap arrives, so the index must still fall inside
        // the adapter's items list at that time.
        new AdClickHandler(adapter.owner.context, adapter.items.get(index));
    }
}
