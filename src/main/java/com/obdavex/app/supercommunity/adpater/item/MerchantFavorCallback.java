/*
 * Handles the reply to a favorite request on a merchant card. Success marks the entity and the
 * card as favored, toasts the server message and calls addFavor; an error sets favored to false
 * and toasts the message. The popup menu, when present, is dismissed either way.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class MerchantFavorCallback extends Callback2<EntityWrapper> {
  final CardListItem_2_Merchant merchant;

  MerchantFavorCallback(CardListItem_2_Merchant merchant) {
    this.merchant = merchant;
  }

  @Override
  public void onSuccess(EntityWrapper resp) {
    merchant.entity.setUserFavor(1);
    merchant.favored = true;
    ToastUtil.showToast(resp.getMessage());

    merchant.addFavor();
    if (merchant.popupMenu != null) {
      merchant.popupMenu.dismiss();
    }
  }

  @Override
  public void onError(String errorMessage, String detailMessage) {
    merchant.favored = false;
    ToastUtil.showToast(errorMessage);
    if (merchant.popupMenu != null) {
      merchant.popupMenu.dismiss();
    }
  }
}
