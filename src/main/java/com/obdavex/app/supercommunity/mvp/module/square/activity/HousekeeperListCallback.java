/*
 * Fills the feedback screen's housekeeper list. A non-empty response is copied into a new list and
 * shown through the screen's adapter, an empty or missing one shows the "none" toast, and a
 * failure toasts the error code.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import com.d.lib.common.util.ToastUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperRespModel;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class HousekeeperListCallback extends Callback2<HousekeeperRespModel> {
    final HousekeeperFeedbackActivity activity;

    HousekeeperListCallback(HousekeeperFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HousekeeperRespModel model) {
        if (model != null && model.data != null && model.data.size() > 0) {
            List<HousekeeperModel> submitList = new ArrayList<>();
            // Unlike HousekeeperCallback, there is no community filtering here; every entry is
            // kept in response order.
            for (HousekeeperModel housekeeper : model.data) {
                submitList.add(housekeeper);
            }
            if (submitList.size() <= 0) {
                ToastUtils.toast(App.getInstance(), App.getInstance().getString(R.string.housekeeper_none));
                return;
            }
            // setDatas replaces the adapter's contents, and notifyDataSetChanged then redraws the
            // list from them.
            activity.adapter.setDatas(submitList);
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.toast(App.getInstance(), App.getInstance().getString(R.string.housekeeper_none));
        }
    }

    @Override
    public void onError(String code, String msg) {
        // Only the code is shown to the user; the message text is not used.
        ToastUtil.showToast(code);
    }
}
