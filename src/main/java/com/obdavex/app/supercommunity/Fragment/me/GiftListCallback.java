/*
 * Handles the gift list response for a MyGiftListFragment by replacing cardList with the received
 * gifts, refreshing the adapter and ending the pull refresh; an empty result or an error leaves
 * the network empty view shown.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.model.entity.goplay.MainGiftBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class GiftListCallback extends Callback2<MainGiftBean> {
    GiftListCallback(MyGiftListFragment fragment) {
        this.fragment = fragment;
    }

    final MyGiftListFragment fragment;

    @Override
    public void onSuccess(MainGiftBean response) {
        // Null data returns before any step, leaving the list and the refresh state untouched.
        if (response.getData() == null){
            return;
        }
        fragment.cardList.clear();
        fragment.addGiftCards(response.getData());
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.refreshSuccess();

        if (response.getData().size() == 0){
            fragment.showEmptyViewByNetwork();
        }else{
            fragment.hideEmptyViews();
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        fragment.refreshLayout.refreshError();
        fragment.showEmptyViewByNetwork();
    }
}
