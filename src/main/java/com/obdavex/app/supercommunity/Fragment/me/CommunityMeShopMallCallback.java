/*
 * Shows the express-order count on the profile screen. On success with data, the number is written
 * as text. A success without data leaves the text unchanged. An error resets the text to "0",
 * clears the fragment's showNoLoginHead flag and logs the error code.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.model.entity.me.MeShoppMallWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;

class CommunityMeShopMallCallback extends Callback2<MeShoppMallWrapper> {
    final CommunityMeFragment fragment;

    CommunityMeShopMallCallback(CommunityMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MeShoppMallWrapper data) {
        if (data.data != null) {
            fragment.orderNumText.setText(data.data.expressOrderNum + "");
        }
    }

    @Override
    public void onError(String code, String errMsg) {
        fragment.orderNumText.setText("0");
        fragment.showNoLoginHead = false;
        LogUtil.logDebugWithTag("getMeShoppMall---err:", code);
    }
}
