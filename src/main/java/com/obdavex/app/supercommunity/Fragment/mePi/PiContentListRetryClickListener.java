/*
 * Reloads the content list's first page when the retry button is tapped. The tap is dropped when
 * SystemUtil reports it as a repeated click.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

class PiContentListRetryClickListener implements View.OnClickListener {

    final PiContentListFragment fragment;

    PiContentListRetryClickListener(PiContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The request is sent only when isRepeatedClick returns false.
        if (!SystemUtil.isRepeatedClick()) {
            this.fragment.requestFirstPage();
        }

    }
}
