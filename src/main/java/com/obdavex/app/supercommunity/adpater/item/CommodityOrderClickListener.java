/*
 * Click listener that gives a new AdClickHandler the item's commodity and its goods-order URL,
 * rather than the detail URL, then dismisses the item's dialog when it is showing.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.service.click.AdClickHandler;

class CommodityOrderClickListener implements View.OnClickListener {
    final CardListItem_3_Commodity item;

    CommodityOrderClickListener(CardListItem_3_Commodity item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        new AdClickHandler(
                item.context,
                item.commodity,
                item.commodity.getGoodsOrderUrl()
        );
        if (item.dialog != null && item.dialog.isShowing()) {
            item.dialog.dismiss();
        }
    }
}
