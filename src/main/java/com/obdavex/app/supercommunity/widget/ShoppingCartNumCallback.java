/*
 * Receives the cart-count response for FloatingCartPopup. A response with data updates the popup's
 * badge, one without data changes nothing, and an error shows its message through ToastUtil.
 */
package com.obdavex.app.supercommunity.widget;

import com.obdavex.app.supercommunity.model.entity.community.CommunityShoppingCarEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class ShoppingCartNumCallback extends Callback2<CommunityShoppingCarEntityWrapper> {
    final FloatingCartPopup popup;

    ShoppingCartNumCallback(FloatingCartPopup floatingCartPopup) {
        popup = floatingCartPopup;
    }

    @Override
    public void onSuccess(CommunityShoppingCarEntityWrapper communityShoppingCarEntityWrapper) {
        if (communityShoppingCarEntityWrapper.getData() != null) {
            int num = communityShoppingCarEntityWrapper.getData().getCartNum();
            popup.setCartNumber(num);
        }
    }

    @Override
    public void onError(String code, String info) {
        ToastUtil.showToast(info);
    }
}
