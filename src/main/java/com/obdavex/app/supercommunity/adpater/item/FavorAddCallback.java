/*
 * Handles the response to adding a favorite for a CardListItem_6_Renting. Success sets the
 * wrapper's userFavor to 1 and isFavorite to true, shows the server message and calls
 * removeFavorite; an error resets isFavorite to false and shows the error text. Both paths dismiss
 * the item's popup menu when it is not null.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FavorAddCallback extends Callback2<EntityWrapper> {

  final CardListItem_6_Renting renting;

  FavorAddCallback(CardListItem_6_Renting renting) {
    this.renting = renting;
  }

  @Override
  public void onSuccess(EntityWrapper wrapper) {
    renting.wrapper.setUserFavor(1);
    //更新
    renting.isFavorite = true;
    ToastUtil.showToast(wrapper.getMessage());
    renting.removeFavorite();

    if (null != renting.popupMenu) {
      renting.popupMenu.dismiss();
    }
  }

  @Override
  public void onError(String msg, String detail) {
    renting.isFavorite = false;
    ToastUtil.showToast(msg);

    if (null != renting.popupMenu) {
      renting.popupMenu.dismiss();
    }
  }
}
