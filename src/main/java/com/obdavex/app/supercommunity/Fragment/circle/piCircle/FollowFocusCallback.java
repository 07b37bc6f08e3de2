package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FollowFocusCallback extends Callback2<FocusListBean> {
    final CircleFollowFragment fragment;

    FollowFocusCallback(CircleFollowFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(FocusListBean data) {
        if (data.data != null && data.data.list != null && data.data.list.size() > 0) {
            // The fetched list is not passed in. It is only checked for being non-empty; then the
            // people panel gives way to the feed, which is set up and loaded.
            fragment.switchLoginView(false);
            fragment.hideEmptyViews();
        } else {
            // With no follows, only a toast is shown and the empty view state stays as it was.
            ToastUtil.showToast("先关注一些用户吧");
        }
    }

    @Override
    public void onError(String errorCode, String description) {
        ToastUtil.showToast(description);
        fragment.showEmptyViewByNetwork();
    }
}
