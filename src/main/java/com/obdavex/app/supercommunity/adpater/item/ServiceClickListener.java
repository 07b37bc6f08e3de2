/*
 * Each service row gets a listener that holds its row and service entry. A click hands the entry
 * to a new ServiceClickHandler built on the activity currently on top of the stack.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryServiceEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.service.click.ServiceClickHandler;

/**
 * Click on a service search row: the service starts through ServiceClickHandler on the top
 * activity.
 */
class ServiceClickListener implements View.OnClickListener {
    final CommunityQueryServiceResultVerticalListItem item;
    final CommunityQueryServiceEntityWrapper.DataBean.ServicePageListBean.ListBean service;

    ServiceClickListener(CommunityQueryServiceResultVerticalListItem item,
                         CommunityQueryServiceEntityWrapper.DataBean.ServicePageListBean.ListBean service) {
        this.item = item;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // A fresh handler is built on each click, so it uses the activity on top at click time,
        // not at bind time.
        new ServiceClickHandler(ActivityStack.getInstance().getCurrentActivity()).handleClick(service);
    }
}
