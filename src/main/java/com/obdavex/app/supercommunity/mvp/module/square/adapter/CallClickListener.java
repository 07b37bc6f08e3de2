/*
 * Click handler for a housekeeper row's phone icon that hands the employee's mobile number to
 * HkFeedbackAdapter.dial.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;

class CallClickListener implements View.OnClickListener {

    private final HkFeedbackAdapter adapter;
    private final HousekeeperModel item;

    CallClickListener(HkFeedbackAdapter adapter, HousekeeperModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A null or empty number does nothing, so the dialer is never opened with a bare "tel:"
        // URI.
        if (TextUtils.isEmpty(item.empMobile)) {
            return;
        }
        adapter.dial(item.empMobile);
    }
}
