/*
 * Handles the reply to the square's ad-popup request. On success it logs the returned list and
 * shows only its first ad in a popup opened from the fragment's host activity. On error it shows
 * the message as a toast.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import com.obdavex.app.supercommunity.model.entity.home.HomeADDiaEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.AdPopupHelper;

/**
 * Callback that shows the first returned ad in a popup
 */
class AdDialogCallback extends Callback2<HomeADDiaEntityWrapper> {
    final SquareFragment fragment;

    AdDialogCallback(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HomeADDiaEntityWrapper response) {
        LogUtil.logDebugWithTag("广告弹窗", "response:" + response.getData());

        // An absent or empty list returns here, so no popup opens and get(0) below never meets an
        // empty list.
        if (response.getData() == null || response.getData().size() == 0) {
            return;
        }

        // Only index 0 is used; e.g. a list of three ads shows just the first, and the rest are
        // dropped.
        CommonAdEntityWrapper.CommonAdvertisingBean ad = response.getData().get(0);
        AdPopupHelper.show(fragment.requireHostActivity(), ad);
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
    }
}
