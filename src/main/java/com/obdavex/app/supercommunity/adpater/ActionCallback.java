/*
 * Handles the reply to the request that IntegralActionAdapter.submitAction sends through
 * CommunityApi. On success it shows the adapter's loading popup; on error it shows the server
 * message as a toast.
 */
package com.obdavex.app.supercommunity.adpater;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ActionCallback extends Callback2<EntityWrapper> {
    final IntegralActionAdapter adapter;

    ActionCallback(IntegralActionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(EntityWrapper entity) {
        adapter.showLoading();
    }

    @Override
    public void onError(String code, String message) {
        // The error code is not read, so only the message reaches the user.
        ToastUtil.showToast(message);
    }
}
