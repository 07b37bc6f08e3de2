/*
 * Connects a CommonLoader to the community auth list. Refresh and load-more both ask the fragment
 * to load the loader's current page. The result callbacks switch the fragment's DSLayout state,
 * its no-data layout and its pull list between shown and hidden. Each callback reads the
 * fragment's fields directly.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.view.View;

import com.d.lib.common.widget.DSLayout;
import com.d.lib.pulllayout.loader.CommonLoader;

//社区认证列表
class CommunityAuthLoaderListener implements CommonLoader.OnLoaderListener {
    final CommunityAuthFragment authFragment;

    CommunityAuthLoaderListener(CommunityAuthFragment fragment) {
        this.authFragment = fragment;
    }


    @Override
    public void onRefresh() {
        // Refresh and load-more pass the same value, so which page is loaded depends only on the
        // loader's page field.
        authFragment.onLoad(authFragment.mCommonLoader.page);
    }

    @Override
    public void loadSuccess() {
        authFragment.mDslDs.setState(DSLayout.GONE);
        authFragment.noDataLayout.setVisibility(View.GONE);
        authFragment.pull_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadError(boolean isEmpty) {
        // The state depends on whether the list is empty after the error.
        authFragment.mDslDs.setState(isEmpty ? DSLayout.STATE_NET_ERROR : DSLayout.GONE);
        authFragment.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        authFragment.onLoad(authFragment.mCommonLoader.page);
    }

    @Override
    public void noContent() {
        authFragment.mDslDs.setState(DSLayout.STATE_EMPTY);
        // The no-data layout is shown here and hidden on error; the pull list's visibility is left
        // unchanged.
        authFragment.noDataLayout.setVisibility(View.VISIBLE);
    }
}
