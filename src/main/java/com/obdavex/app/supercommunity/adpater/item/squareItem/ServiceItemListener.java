/*
 * Bridges the service header's ServiceSelectListener to ItemSquareService. Each selected service
 * entry goes to onServiceClick together with BaseActivity's current top activity, not a view
 * context.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;
import com.obdavex.app.supercommunity.widget.header.service.ServiceSelectListener;

class ServiceItemListener implements ServiceSelectListener {
    final ItemSquareService service;

    ServiceItemListener(ItemSquareService outer) {
        this.service = outer;
    }

    @Override
    public void onServiceSelected(SquareServiceEntityWrapper.CommunityServiceListBean item) {
        service.onServiceClick(item, BaseActivity.getTopActivity());
    }
}
