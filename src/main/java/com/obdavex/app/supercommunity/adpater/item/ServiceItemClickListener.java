/*
 * Passes a service result bean to a ServiceClickHandler built on the current activity when its row
 * is tapped. Unlike the commodity listeners, it has no repeated-click check, so each tap creates a
 * new handler and handles the bean again.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.service.click.ServiceClickHandler;

class ServiceItemClickListener implements View.OnClickListener {
    final QueryServiceResultVerticalListItem item;
    final CommunityServiceEntityWrapper.DataBean.ListBean bean;

    ServiceItemClickListener(QueryServiceResultVerticalListItem item, CommunityServiceEntityWrapper.DataBean.ListBean bean) {
        this.item = item;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        new ServiceClickHandler(ActivityStack.getInstance().getCurrentActivity()).handleClick(bean);
    }
}
