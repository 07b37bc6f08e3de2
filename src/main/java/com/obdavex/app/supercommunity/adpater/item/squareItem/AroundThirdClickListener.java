/*
 * Click handler that asks the periphery adapter's outer object to load the page for the third
 * entry of an AroundType. The entry's id is read only at click time, so it reflects the entry as
 * it is then.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.square.HomePageBean;

class AroundThirdClickListener implements View.OnClickListener {
    final ItemSquarePeriphery.PeripheryAdapter adapter;
    final HomePageBean.AroundType aroundType;

    AroundThirdClickListener(ItemSquarePeriphery.PeripheryAdapter adapter, HomePageBean.AroundType aroundType) {
        this.adapter = adapter;
        this.aroundType = aroundType;
    }

    @Override
    public void onClick(View view) {
        // around2 has to be non-null when the click arrives, or this field access throws.
        adapter.outer.loadPage(aroundType.around2.id);
    }
}
