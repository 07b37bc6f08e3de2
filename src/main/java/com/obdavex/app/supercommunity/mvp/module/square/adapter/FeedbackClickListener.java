/*
 * Handles a tap on a housekeeper row by calling HousekeeperActivity.loadData with the adapter's
 * context.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.view.View;

import com.obdavex.app.supercommunity.mvp.module.square.activity.HousekeeperActivity;
import com.obdavex.app.supercommunity.mvp.module.square.activity.HousekeeperFeedbackActivity;

class FeedbackClickListener implements View.OnClickListener {

    private final HkFeedbackAdapter adapter;

    FeedbackClickListener(HkFeedbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the adapter to have been built with a HousekeeperFeedbackActivity as
        // its context; any other context throws ClassCastException on click.
        HousekeeperActivity.loadData((HousekeeperFeedbackActivity) adapter.mContext);
    }
}
