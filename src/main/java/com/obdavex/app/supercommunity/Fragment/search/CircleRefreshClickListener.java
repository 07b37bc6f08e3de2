package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Click handler for the retry view on the circle results screen; it shows a refreshing toast and
 * then requests the circles again.
 */
class CircleRefreshClickListener implements View.OnClickListener {
    final CommunitySearchResultCircleFragment fragment;

    CircleRefreshClickListener(CommunitySearchResultCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        ToastUtil.showToast(fragment.getString(R.string.refreshing_title));
        // As on a pull-down, the retry asks for page 1, so the refresh callback shows the list again.
        fragment.page = 1;
        fragment.requestCircles();
    }
}
