/*
 * Callback for the first load of the periphery service list. Success always hides the loading
 * dialog; a null reply shows the network empty view and stops there, otherwise the empty views are
 * hidden, items are shown as a fresh list and the adapter is notified if it exists. Failure toasts
 * the message, shows the network empty view and hides the dialog.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryItemEntity;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class PeripheryServiceCallback extends Callback2<PeripheryItemEntity> {
    final PeripheryServiceFragment serviceFragment;

    PeripheryServiceCallback(PeripheryServiceFragment fragment) {
        serviceFragment = fragment;
    }

    @Override
    public void onSuccess(PeripheryItemEntity peripheryItemEntity) {
        serviceFragment.hideLoadingDialog();


        if (peripheryItemEntity == null) {
            serviceFragment.showEmptyViewByNetwork();
            return;
        }

        serviceFragment.hideEmptyViews();
        serviceFragment.showPeripheryItems(peripheryItemEntity, false);

        if (serviceFragment.adapter != null) {
            serviceFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String code, String message) {
        ToastUtil.showToast(message);
        serviceFragment.showEmptyViewByNetwork();
        serviceFragment.hideLoadingDialog();
    }
}
