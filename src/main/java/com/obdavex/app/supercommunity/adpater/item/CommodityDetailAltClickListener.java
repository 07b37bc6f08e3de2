/*
 * Click listener that creates an AdClickHandler for the item's commodity with its goods-detail
 * URL, then dismisses the item's dialog if one is showing.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.service.click.AdClickHandler;

class CommodityDetailAltClickListener implements View.OnClickListener {
    final CardListItem_3_Commodity item;

    CommodityDetailAltClickListener(CardListItem_3_Commodity item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The new handler is not stored or called any further here.
        new AdClickHandler(
                item.context,
                item.commodity,
                item.commodity.getGoodsDetailUrl()
        );
        if (item.dialog != null && item.dialog.isShowing()) {
            item.dialog.dismiss();
        }
    }
}
