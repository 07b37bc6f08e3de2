/*
 * Handles the result of a first-page item request for a PeripheryFragment. Both outcomes close the
 * loading dialog and end the pull-to-refresh state. A null result or an error shows the network
 * empty view, and an error also toasts its message. A non-null result hides the empty views and
 * adds the items with loadMore false, and the adapter is notified only if one exists.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryItemEntity;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ItemCallback extends Callback2<PeripheryItemEntity> {
    final PeripheryFragment owner;

    ItemCallback(PeripheryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(PeripheryItemEntity result) {
        owner.dismissDialog();
        owner.refreshView.refreshSuccess();
        if (result == null) {
            owner.showEmptyViewByNetwork();
            return;
        }
        owner.hideEmptyViews();
        owner.addItems(result, false);
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        owner.showEmptyViewByNetwork();
        owner.dismissDialog();
        owner.refreshView.refreshSuccess();
    }
}
