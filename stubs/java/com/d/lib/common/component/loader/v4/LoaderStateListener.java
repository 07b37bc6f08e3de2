/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): turns the loader's events
 * into page loads and state-view changes of a BaseLoaderFragment.
 */
package com.d.lib.common.component.loader.v4;

import android.view.View;

import com.d.lib.common.widget.DSLayout;
import com.d.lib.pulllayout.loader.CommonLoader;

class LoaderStateListener implements CommonLoader.OnLoaderListener {
    final BaseLoaderFragment<?, ?> fragment;

    LoaderStateListener(BaseLoaderFragment<?, ?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onLoad(fragment.mCommonLoader.page);
    }

    @Override
    public void onLoadMore() {
        fragment.onLoad(fragment.mCommonLoader.page);
    }

    @Override
    public void loadSuccess() {
        fragment.pull_list.setVisibility(View.VISIBLE);
        setState(DSLayout.GONE);
    }

    /**
     * A failure over an empty list fills the screen; over shown items the list's footer tells it.
     */
    @Override
    public void loadError(boolean isEmpty) {
        setState(isEmpty ? DSLayout.STATE_NET_ERROR : DSLayout.GONE);
    }

    @Override
    public void noContent() {
        setState(DSLayout.STATE_EMPTY);
    }

    private void setState(int state) {
        if (fragment.mDslDs != null) {
            fragment.mDslDs.setState(state);
        }
    }
}
