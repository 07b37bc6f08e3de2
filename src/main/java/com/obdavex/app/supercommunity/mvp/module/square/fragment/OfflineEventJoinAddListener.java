package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import com.d.lib.common.util.ToastUtils;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.OfflineEventJoinItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a blank sign-up entry when the add row is tapped.
 */
class OfflineEventJoinAddListener implements OfflineEventJoinItemAdapter.OnJoinAddListener {
    final OfflineEventJoinFragment offlineJoinFragment;

    OfflineEventJoinAddListener(OfflineEventJoinFragment fragment) {
        this.offlineJoinFragment = fragment;
    }

    @Override
    public void onAddClicked() {
        // The count includes the trailing add item.
        if(offlineJoinFragment.adapter.getDatas().size()>3){
            ToastUtils.toast(offlineJoinFragment.mContext, "最多添加3个报名用户");
            return;
        }
        // Builds a new list so the adapter's own list is not changed in place.
        List list = new ArrayList<>();
        list.addAll(offlineJoinFragment.adapter.getDatas());
        // 新报名项插在末尾的“添加”项之前
        list.add(list.size() - 1, offlineJoinFragment.mPresenter.buildSignUpItem(offlineJoinFragment.headItem));
        // The whole list is passed back through the loader as its first page, so it replaces
        // what is shown rather than being appended.
        offlineJoinFragment.mCommonLoader.page = 1;
        offlineJoinFragment.mCommonLoader.loadSuccess(list);
    }
}
