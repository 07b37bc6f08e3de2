/*
 * Handles the response to removing a favorite for a CardListItem_6_Renting, mirroring the add
 * callback. Success sets isFavorite to false and userFavor to 0, shows the server message and
 * calls addFavorite; an error sets isFavorite back to true and shows the error text. Both paths
 * dismiss the popup menu when it exists.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FavorRemoveCallback extends Callback2<EntityWrapper> {

  final CardListItem_6_Renting renting;

  FavorRemoveCallback(CardListItem_6_Renting renting) {
    this.renting = renting;
  }

  @Override
  public void onSuccess(EntityWrapper wrapper) {
    //更新
    renting.isFavorite = false;
    renting.wrapper.setUserFavor(0);
    ToastUtil.showToast(wrapper.getMessage());
    renting.addFavorite();

    if (null != renting.popupMenu) {
      renting.popupMenu.dismiss();
    }
  }

  @Override
  public void onError(String msg, String detail) {
    renting.isFavorite = true;
    ToastUtil.showToast(msg);

    if (null != renting.popupMenu) {
      renting.popupMenu.dismiss();
    }
  }
}
