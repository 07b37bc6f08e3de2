/*
 * Starts the service search over from its first page on click, dropping clicks that
 * SystemUtil.isRepeatedClick reports as repeats so rapid taps send one request.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

class ServiceSearchClickListener implements View.OnClickListener {
    final CommunitySearchResultServiceFragment fragment;

    ServiceSearchClickListener(CommunitySearchResultServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        this.fragment.loadFirstPage();
    }
}
