package com.obdavex.app.supercommunity.Fragment.circle;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class RefreshClickListener implements View.OnClickListener {

    final CircleClassifyListFragment fragment;

    RefreshClickListener(CircleClassifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns when isRepeatedClick is true, so the toast and reload run only when it reports
        // false.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        ToastUtil.showToast(fragment.getString(R.string.refreshing_title));
        fragment.loadFirstPage();
    }
}
