/*
 * Closes the owning AdvertActivity on any click of the view it is bound to, with no checks.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.view.View;

class AdvertCloseListener implements View.OnClickListener {
    final AdvertActivity activity;

    AdvertCloseListener(AdvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
