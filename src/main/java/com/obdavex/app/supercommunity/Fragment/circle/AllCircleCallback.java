/*
 * Delivers the result of CircleAllFragment.loadCircles back to that fragment: success passes the
 * tags to bindTags and hides the empty view, and failure shows the network empty view.
 */
package com.obdavex.app.supercommunity.Fragment.circle;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.circle.AllCircleEntityWrapper;

class AllCircleCallback extends Callback2<AllCircleEntityWrapper> {

    final CircleAllFragment fragment;
    final PullRecyclerLayout layout;

    AllCircleCallback(CircleAllFragment fragment, PullRecyclerLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onSuccess(AllCircleEntityWrapper data) {
        fragment.bindTags(data.getData().getTags());
        // The initial load, the reload click and the GPS event all pass null, so the pull-layout
        // calls run only when a caller supplies a layout.
        if (layout != null) {
            layout.refreshSuccess();
        }
        fragment.hideEmptyViews();
    }

    @Override
    public void onError(String code, String errorMsg) {
        if (layout != null) {
            layout.refreshError();
        }
        fragment.showEmptyViewByNetwork();
    }
}
