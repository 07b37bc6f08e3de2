/*
 * Routes taps on a commodity card by view id. The comment, header and card areas open the goods
 * detail URL, the share button shares the card, and the store button opens the shop URL. Detail
 * and store taps stop when the login helper returns true, while sharing needs no login check.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.service.click.AdClickHandler;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class CommodityClickListener implements View.OnClickListener {
    final CardListItem_3_Commodity item;

    CommodityClickListener(CardListItem_3_Commodity commodity) {
        this.item = commodity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comments_layout:
            case R.id.community_card_item_head_content_tpye_layout3:
            case R.id.community_card_item_layout:
            case R.id.item_community_card_layout:
                // When SystemUtil.isRepeatedClick() returns true the click is dropped; each branch
                // below checks it before doing anything else.
                if (SystemUtil.isRepeatedClick()) {
                    return;
                } else if (LoginHelper.requireLogin(this.item.getContext())) {
                    return;
                } else {
                    Log.i("caca", "544 商品详情:" + this.item.commodity.getGoodsDetailUrl());
                    // The AdClickHandler is built only for the work its constructor does with the
                    // context, the commodity and the URL; the object itself is not kept.
                    new AdClickHandler(this.item.context, this.item.commodity, this.item.commodity.getGoodsDetailUrl());
                    return;
                }
            case R.id.btn_share_layout:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                CardListItem_1_Ordinary.shareCard(this.item.commodity);
                return;
            case R.id.community_card_item_enter_stores:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                } else if (LoginHelper.requireLoginWithSource(this.item.getContext(), this.item.commodity.getShopUrl())) {
                    return;
                } else {
                    new AdClickHandler(this.item.context, this.item.commodity, this.item.commodity.getShopUrl());
                    return;
                }
            default:
                // Taps on any other view id are ignored.
                return;
        }
    }
}
