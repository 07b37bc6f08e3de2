/*
 * Shares the activity's current card through CardSharePresenter when the bound view is tapped, and
 * does nothing while the activity holds no card.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.view.View;

import com.obdavex.app.supercommunity.mvp.presenter.square.CardSharePresenter;

class AdvertClickListener implements View.OnClickListener {
    final AdvertActivity activity;

    AdvertClickListener(AdvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.card == null) return;
        CardSharePresenter.shareCard(activity.mActivity, activity.card);
    }
}
