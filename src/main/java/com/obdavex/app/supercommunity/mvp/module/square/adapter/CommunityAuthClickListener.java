/*
 * Forwards a tap on a community row to the adapter's OnCommunitySelectListener with the row's
 * UserCertModel, and does nothing while no listener is set.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.view.View;

import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertModel;

class CommunityAuthClickListener implements View.OnClickListener {

    private final CommunityAuthAdapter adapter;
    private final UserCertModel item;

    CommunityAuthClickListener(CommunityAuthAdapter adapter, UserCertModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCommunitySelected(item);
        }
    }
}
