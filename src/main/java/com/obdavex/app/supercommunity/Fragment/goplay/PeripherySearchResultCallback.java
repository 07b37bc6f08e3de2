/*
 * Callback for a search results request: success hides the loading indicator and passes the reply
 * to addResults as a fresh, non-load-more batch. Failure shows the server message as a toast and
 * hides the loading indicator.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryItemEntity;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class PeripherySearchResultCallback extends Callback2<PeripheryItemEntity> {
    final PeripherySearchResultFragment resultFragment;

    PeripherySearchResultCallback(PeripherySearchResultFragment fragment) {
        resultFragment = fragment;
    }

    @Override
    public void onSuccess(PeripheryItemEntity peripheryItemEntity) {
        resultFragment.hideLoading();
        resultFragment.addResults(peripheryItemEntity, false);
    }

    @Override
    public void onError(String code, String message) {
        ToastUtil.showToast(message);
        resultFragment.hideLoading();
    }
}
