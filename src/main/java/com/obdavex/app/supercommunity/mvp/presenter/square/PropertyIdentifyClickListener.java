/*
 * Click handler of the certification dialog. It opens UserServiceActivity for property
 * identification from the top activity, then closes the presenter's dialog if it is still showing.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.view.View;

import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;

class PropertyIdentifyClickListener implements View.OnClickListener {
    final CommunityPresenter presenter;

    PropertyIdentifyClickListener(CommunityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        UserServiceActivity.startWithSource(BaseActivity.getTopActivity(), "PROPERTY_IDENTIFY", "", "REACTACTIVITY_FROM_ME");
        // Both checks skip the cancel when the dialog was never created or is already closed.
        if (presenter.dialog != null && presenter.dialog.isShowing()) {
            presenter.dialog.cancel();
        }
    }
}
