package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the merchant popup menu rows: position 0 is the favourite row and position 1 is the
 * delete row.
 */
class MerchantItemClickListener implements AdapterView.OnItemClickListener {
    final CardListItem_2_Merchant merchant;

    MerchantItemClickListener(CardListItem_2_Merchant merchant) {
        this.merchant = merchant;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 1:
                // Card type 21 ignores the delete row. Only type 6 deletes and then dismisses the
                // menu.
                if (merchant.cardType == 21)
                    return;
                if (merchant.cardType == 6) {
                    merchant.requestDeleteCard();
                    if (merchant.popupMenu != null)
                        merchant.popupMenu.dismiss();
                }
                break;
            case 0:
                // The flag is flipped right after the request is sent, without waiting for the
                // result.
                if (merchant.favored) {//取消收藏
                    merchant.requestUnfavor();
                    merchant.favored = false;
                } else {//收藏
                    merchant.requestFavor();
                    merchant.favored = true;
                }
                break;
        }
    }
}
