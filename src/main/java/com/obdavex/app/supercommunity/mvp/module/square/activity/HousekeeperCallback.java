/*
 * Takes the housekeeper list response and keeps only the entries whose communityId matches the
 * community held in CommunityState. It then opens HousekeeperActivity in service mode with that
 * subset as JSON. When the response is empty or nothing matches, it shows the "none" toast
 * instead.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ToastUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperRespModel;
import com.obdavex.app.supercommunity.network.Callback2;

import java.util.ArrayList;
import java.util.List;

final class HousekeeperCallback extends Callback2<HousekeeperRespModel> {
    final Activity activity;

    HousekeeperCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HousekeeperRespModel model) {
        if (model != null && model.data != null && model.data.size() > 0) {
            List<HousekeeperModel> submitList = new ArrayList<>();
            String localCommunityId = CommunityState.getInstance().getCommunityId();
            for (HousekeeperModel housekeeper : model.data) {
                // The numeric id is made a string with "" + so it can be compared with the stored
                // id. For example, stored "12" matches communityId 12 but not 120, and a null
                // stored id matches nothing.
                if (TextUtils.equals(localCommunityId, "" + housekeeper.communityId)) {
                    submitList.add(housekeeper);
                }
            }
            // An empty filtered list means the response had housekeepers but none for this
            // community; that case gets the same toast as an empty response.
            if (submitList.size() <= 0) {
                ToastUtils.toast(App.getInstance(), App.getInstance().getString(R.string.housekeeper_none));
                return;
            }
            // The filtered list is serialized with GsonUtils and handed over as one string extra.
            HousekeeperActivity.start(activity, HousekeeperActivity.TYPE_SERVICE, GsonUtils.getInstance().toJson(submitList));
        } else {
            ToastUtils.toast(App.getInstance(), App.getInstance().getString(R.string.housekeeper_none));
        }
    }

    @Override
    public void onError(String code, String msg) {

    }
}
