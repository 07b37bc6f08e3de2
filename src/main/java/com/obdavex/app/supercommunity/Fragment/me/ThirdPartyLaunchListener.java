/*
 * Click handler that starts CommonThirdActivity in its TYPE_CHANGE_PHONE mode with the value 4 and
 * the fragment's phone, then dismisses the bottom dialog if it is still showing.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.client.CommonThirdActivity;

class ThirdPartyLaunchListener implements View.OnClickListener {
    ThirdPartyLaunchListener(CommunityMeInformationFragment fragment) {
        this.fragment = fragment;
    }

    final CommunityMeInformationFragment fragment;

    @Override
    public void onClick(View v) {
        CommonThirdActivity.startWithPhone(fragment.requireHostActivity(),
            CommonThirdActivity.TYPE_CHANGE_PHONE, 4, fragment.phone);
        if (fragment.bottomDialog != null && fragment.bottomDialog.isShowing()) {
            fragment.bottomDialog.dismiss();
        }
    }
}
