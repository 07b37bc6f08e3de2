package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/** 圈子关注页面重新加载事件 */
class CircleFollowRefreshClickListener implements View.OnClickListener {

    final CircleFollowFragment fragment;

    CircleFollowRefreshClickListener(CircleFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The refresh is dropped whenever SystemUtil.isRepeatedClick() reports true; otherwise a
        // toast is shown first and the follow list is requested again.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        ToastUtil.showToast(fragment.getString(R.string.refreshing_title));
        fragment.requestFollowList();
    }
}
