package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import android.view.View;

import com.d.lib.common.widget.DSLayout;
import com.d.lib.pulllayout.loader.CommonLoader;

class PermissionSettingLoaderListener implements CommonLoader.OnLoaderListener {
    final PermissionSettingFragment fragment;

    PermissionSettingLoaderListener(PermissionSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadError(boolean isEmpty) {
        // Both outcomes pass a state to mDslDs; a load error picks the network error state or GONE
        // depending on whether the list is empty.
        this.fragment.mDslDs.setState(isEmpty ? DSLayout.STATE_NET_ERROR : DSLayout.GONE);
    }

    @Override
    public void loadSuccess() {
        this.fragment.mDslDs.setState(DSLayout.GONE);
        this.fragment.pull_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void noContent() {
        this.fragment.mDslDs.setState(DSLayout.STATE_EMPTY);
    }

    @Override
    public void onLoadMore() {
        // Load-more and refresh both reload the loader's current page, though the list disables
        // pulling in both directions.
        this.fragment.onLoad(this.fragment.mCommonLoader.page);
    }

    @Override
    public void onRefresh() {
        this.fragment.onLoad(this.fragment.mCommonLoader.page);
    }
}
