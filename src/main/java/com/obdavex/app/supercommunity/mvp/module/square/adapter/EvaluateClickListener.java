package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.view.View;

import com.d.lib.common.util.GsonUtils;
import com.obdavex.app.supercommunity.mvp.module.square.activity.HousekeeperActivity;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;

/**
 * Opens HousekeeperActivity in rating mode, passing the housekeeper serialized to JSON so the
 * screen can rebuild it.
 */
class EvaluateClickListener implements View.OnClickListener {

    private final HkFeedbackAdapter adapter;
    private final HousekeeperModel item;

    EvaluateClickListener(HkFeedbackAdapter adapter, HousekeeperModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HousekeeperActivity.start(adapter.mContext, HousekeeperActivity.TYPE_RATE,
                GsonUtils.getInstance().toJson(item));
    }
}
