/*
 * Handles the reply to a delete request on a merchant card: both outcomes toast a message, and a
 * success also tells the card's callback which entity id went away.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class MerchantDeleteCallback extends Callback2<EntityWrapper> {
  final CardListItem_2_Merchant merchant;

  MerchantDeleteCallback(CardListItem_2_Merchant merchant) {
    this.merchant = merchant;
  }

  @Override
  public void onSuccess(EntityWrapper resp) {
    ToastUtil.showToast(resp.getMessage());
    if (merchant.callback != null) {
      merchant.callback.onIndexChanged(merchant.entity.getId());
      // Clearing the callback after the first success stops a later success on the same card from
      // reporting the same id again.
      merchant.callback = null;
    }
  }

  @Override
  public void onError(String msg, String code) {
    ToastUtil.showToast(msg);
  }
}
