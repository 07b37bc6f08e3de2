package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Retry button for the activities empty view.
 */
class ActivitiesRefreshClickListener implements View.OnClickListener {

    final ActivitiesFragment fragment;

    ActivitiesRefreshClickListener(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If isRepeatedClick returns true the click is dropped, so the toast and reload only run
        // when it returns false.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        ToastUtil.showToast(this.fragment.getString(R.string.refreshing_title));
        this.fragment.loadAroundList();
    }
}
