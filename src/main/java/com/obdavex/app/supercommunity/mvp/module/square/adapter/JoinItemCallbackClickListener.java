/*
 * Handles a click by telling the adapter's listener that an add was requested. It does nothing
 * when the listener is null.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.view.View;

class JoinItemCallbackClickListener implements View.OnClickListener {

    final OfflineEventJoinItemAdapter adapter;

    JoinItemCallbackClickListener(OfflineEventJoinItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAddClicked();
        }
    }
}
