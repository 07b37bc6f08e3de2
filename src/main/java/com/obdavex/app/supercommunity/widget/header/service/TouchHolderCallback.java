/*
 * Drag hooks for one bound service cell: selecting it for a drag starts its shake unless it is the
 * "more" item, and clearing the drag stops the shake and rebinds the whole grid so every cell's
 * shake matches its bean's isShake flag again.
 */
package com.obdavex.app.supercommunity.widget.header.service;

import com.d.lib.pulllayout.rv.itemtouchhelper.ItemTouchHelperViewHolder;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;

class TouchHolderCallback implements ItemTouchHelperViewHolder {
    final ServiceAdapter adapter;
    final SquareServiceEntityWrapper.CommunityServiceListBean bean;
    final TouchLinearLayout layout;

    TouchHolderCallback(ServiceAdapter serviceAdapter, SquareServiceEntityWrapper.CommunityServiceListBean communityServiceListBean, TouchLinearLayout touchLinearLayout) {
        this.adapter = serviceAdapter;
        this.bean = communityServiceListBean;
        this.layout = touchLinearLayout;
    }

    @Override
    public void onItemSelected() {
        if (bean instanceof ServiceAdapter.MorePlaceholder) {
            return;
        }
        layout.startShake();
    }

    @Override
    public void onItemClear() {
        layout.clearShake();
        adapter.notifyDataSetChanged();
    }
}
