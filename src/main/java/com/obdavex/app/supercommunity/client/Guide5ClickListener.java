/*
 * Forwards every click on the view it is attached to straight to the owning activity's openMain.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

/**
 * {@link Guide5Activity}的内部类
 */
class Guide5ClickListener implements View.OnClickListener {
    final Guide5Activity activity;

    Guide5ClickListener(Guide5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMain();
    }
}
