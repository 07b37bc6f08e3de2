/*
 * Routes taps on a merchant card by view id. The card, body, header and comment areas open the
 * comment screen for the card entity. The store button opens the shop link through an
 * AdClickHandler, the share button shares the entity, and the like button toggles the like. Every
 * branch first drops a repeated click, and the store and like branches also stop when a login is
 * required.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.client.CommunityCommentActivity;

import android.util.Log;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.service.click.AdClickHandler;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class MerchantCardClickListener implements View.OnClickListener {
    final CardListItem_2_Merchant merchant;

    MerchantCardClickListener(CardListItem_2_Merchant merchant) {
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A view id not listed here falls through the switch and has no effect.
        switch (id) {
            case R.id.community_card_layout:
            case R.id.community_card_item_layout:
            case R.id.community_card_item_head_content_tpye_layout2:
            case R.id.btn_comments_layout:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                Log.i("oooo", "商家 612");
                // The comment screen receives the entity id and the item's kind, with null as the
                // last argument.
                CommunityCommentActivity.startWithSource(merchant.getContext(), merchant.entity.getId(), merchant.itemKind, null);
                break;
            case R.id.community_card_item_enter_stores://进入店铺
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                // The shop URL is passed as the login source, and if a login is required the store
                // is not opened.
                if (LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), merchant.entity.getShopUrl())) { //判断是否登录
                    return;
                }
                Log.i("caca", "623 进店看看:" + merchant.entity.getShopUrl());
                // This branch uses cachedContext, while the comment branch uses getContext().
                new AdClickHandler(merchant.cachedContext, merchant.entity, merchant.entity.getShopUrl());

                break;
            case R.id.btn_share_layout:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                CardListItem_1_Ordinary.shareCard(merchant.entity);
                break;
            case R.id.btn_like_layout:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                if (LoginHelper.requireLogin(ActivityStack.getInstance().getCurrentActivity())) {
                    return;
                }
                merchant.toggleLike();
                break;
        }
    }

}
