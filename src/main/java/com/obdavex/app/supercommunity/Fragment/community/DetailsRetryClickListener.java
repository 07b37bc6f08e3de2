/*
 * Retry click on the details status view, set up by DetailsLoaderListener.loadError. It reaches
 * the fragment through that listener, shows the refreshing toast and calls loadNextPage.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class DetailsRetryClickListener implements android.view.View.OnClickListener {
    final DetailsLoaderListener listener;

    DetailsRetryClickListener(DetailsLoaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Ignored when SystemUtil.isRepeatedClick() returns true.
        if (!SystemUtil.isRepeatedClick()) {
            ToastUtil.showToast(listener.fragment.getString(R.string.refreshing_title));
            listener.fragment.loadNextPage();
        }
    }
}
