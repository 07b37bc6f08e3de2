/*
 * Click handler that opens CommonFragmentActivity with the TYPE_CIRCLE_ALL type, using the context
 * held by the adapter.
 */
package com.obdavex.app.supercommunity.adpater;

import android.view.View;

import com.obdavex.app.supercommunity.client.CommonFragmentActivity;

class ActivityLaunchClickListener implements View.OnClickListener {
    final CardAdapter adapter;

    ActivityLaunchClickListener(CardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // When the adapter has no context yet, the click does nothing.
        if (adapter.context != null) {
            CommonFragmentActivity.startWithType(adapter.context, CommonFragmentActivity.TYPE_CIRCLE_ALL);
        }
    }
}
