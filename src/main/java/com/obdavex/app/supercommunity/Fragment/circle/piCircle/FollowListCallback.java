/*
 * Switches the follow page between its two views based on the follow-list reply. A missing or
 * empty list calls switchLoginView(true). A non-empty list calls switchLoginView(false) and hides
 * the empty views. On error the message is toasted and the network empty view is shown.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/** 关注列表等登录校验回调 */
class FollowListCallback extends Callback2<FocusListBean> {

    final CircleFollowFragment fragment;

    FollowListCallback(CircleFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FocusListBean rsp) {
        if (rsp.data == null || rsp.data.list == null || rsp.data.list.size() <= 0) {
            fragment.switchLoginView(true);
            return;
        }

        fragment.switchLoginView(false);
        fragment.hideEmptyViews();
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        fragment.showEmptyViewByNetwork();
    }
}
