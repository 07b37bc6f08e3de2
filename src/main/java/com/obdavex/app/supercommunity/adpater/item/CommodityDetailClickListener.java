/*
 * Passes the commodity and its goods-detail URL to a new AdClickHandler, then closes the item's
 * dialog.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.service.click.AdClickHandler;

class CommodityDetailClickListener implements View.OnClickListener {
    final CardListItem_3_Commodity item;

    CommodityDetailClickListener(CardListItem_3_Commodity item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        new AdClickHandler(
                item.context,
                item.commodity,
                item.commodity.getGoodsDetailUrl()
        );
        // The null check covers items that never created a dialog, and checking isShowing skips
        // one that is already closed.
        if (item.dialog != null && item.dialog.isShowing()) {
            item.dialog.dismiss();
        }
    }
}
