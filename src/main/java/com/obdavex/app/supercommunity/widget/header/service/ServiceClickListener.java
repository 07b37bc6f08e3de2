/*
 * Forwards a tap on a service cell to the adapter's itemClickListener with the position and bean
 * captured when the cell was bound; with no listener set the tap is ignored.
 */
package com.obdavex.app.supercommunity.widget.header.service;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;

class ServiceClickListener implements View.OnClickListener {
    final ServiceAdapter adapter;
    final int position;
    final SquareServiceEntityWrapper.CommunityServiceListBean bean;

    ServiceClickListener(ServiceAdapter serviceAdapter, int i, SquareServiceEntityWrapper.CommunityServiceListBean communityServiceListBean) {
        this.adapter = serviceAdapter;
        this.position = i;
        this.bean = communityServiceListBean;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null){
            adapter.itemClickListener.onItemClick(position, bean);
        }
    }
}
