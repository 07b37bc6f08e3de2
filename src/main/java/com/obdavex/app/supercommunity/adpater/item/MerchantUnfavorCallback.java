/*
 * Handles the reply to an unfavorite request on a merchant card. Success clears the favored flag
 * and the entity's userFavor and calls cancelFavor; an error sets favored back to true. Both paths
 * toast a message and dismiss the popup menu when there is one.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class MerchantUnfavorCallback extends Callback2<EntityWrapper> {
  final CardListItem_2_Merchant merchant;

  MerchantUnfavorCallback(CardListItem_2_Merchant base) {
    this.merchant = base;
  }

  @Override
  public void onSuccess(EntityWrapper resp) {
    merchant.favored = false;
    merchant.entity.setUserFavor(0);
    ToastUtil.showToast(resp.getMessage());

    merchant.cancelFavor();
    if (merchant.popupMenu != null) {
      merchant.popupMenu.dismiss();
    }
  }

  @Override
  public void onError(String msg, String code) {
    merchant.favored = true;
    ToastUtil.showToast(msg);
    if (merchant.popupMenu != null) {
      merchant.popupMenu.dismiss();
    }
  }
}
