/*
 * Network callback that shows the wallet state on a CommunityMeFragment, choosing between
 * walletNumText and willStarWalletText by status and passing the balance to setWalletAmount.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.wallent.WallentInfoEntity;
import com.obdavex.app.supercommunity.network.Callback2;

class WalletInfoCallback extends Callback2<WallentInfoEntity> {
    WalletInfoCallback(CommunityMeFragment fragment) {
        this.fragment = fragment;
    }

    final CommunityMeFragment fragment;

    @Override
    public void onSuccess(WallentInfoEntity response) {
        if (response.getData() == null) {
            return;
        }
        // Only status 2 shows the number; any other status shows willStarWalletText instead.
        if (2 == response.getData().status) {
            fragment.willStarWalletText.setVisibility(View.GONE);
            fragment.walletNumText.setVisibility(View.VISIBLE);
        } else {
            fragment.willStarWalletText.setVisibility(View.VISIBLE);
            fragment.walletNumText.setVisibility(View.GONE);
        }
        // The balance is divided by 100 and turned into text by concatenation, so 250 becomes
        // "2.5" and 1234 becomes "12.34".
        float amount = ((float)response.getData().walletBalance) / 100;
        fragment.setWalletAmount(true, amount + "");
    }

    @Override
    public void onError(String code, String msg) {
        fragment.setWalletAmount(false, "");
    }
}
