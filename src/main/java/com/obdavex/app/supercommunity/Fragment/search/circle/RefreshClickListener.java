package com.obdavex.app.supercommunity.Fragment.search.circle;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Reloads the first page of circle results with a toast, gated by SystemUtil.isRepeatedClick.
 */
class RefreshClickListener implements View.OnClickListener {
    final CommunitySearchCircleResultFragment fragment;

    RefreshClickListener(CommunitySearchCircleResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The toast and reload run only when isRepeatedClick returns false.
        if (!SystemUtil.isRepeatedClick()) {
            ToastUtil.showToast(fragment.getString(R.string.refreshing_title));
            fragment.loadFirstPage();
        }
    }
}
