/*
 * Reruns CircleAllFragment's tag request when the network empty view is clicked, with no pull
 * layout to update.
 */
package com.obdavex.app.supercommunity.Fragment.circle;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final CircleAllFragment fragment;

    ReloadClickListener(CircleAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadCircles(null);
    }
}
