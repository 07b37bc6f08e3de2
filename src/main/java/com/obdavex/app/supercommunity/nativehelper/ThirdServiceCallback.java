/*
 * Opens a web screen for a community third-party service after its info request succeeds, using
 * the link from the response data.
 */
package com.obdavex.app.supercommunity.nativehelper;

import android.app.Activity;

import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.community.CommunityThirdServiceInfoWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class ThirdServiceCallback extends Callback2<CommunityThirdServiceInfoWrapper> {
    final NativeHelperModule module;
    final Activity activity;

    ThirdServiceCallback(NativeHelperModule module, Activity activity) {
        this.module = module;
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommunityThirdServiceInfoWrapper communityThirdServiceInfoWrapper) {
        // Nothing opens when the response data or the activity is null, so the user sees no screen
        // in those cases.
        if (communityThirdServiceInfoWrapper.getData() != null && activity != null) {
            ServiceWebActivity.launchWithTitle(activity, communityThirdServiceInfoWrapper.getData().getLink(), false);
        }
    }

    @Override
    public void onError(String message, String code) {

    }

}
