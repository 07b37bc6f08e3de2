/*
 * Chooses cell layouts for ServiceAdapter: SpanPlaceholder items get view type 1 and
 * adapter_service_span, every other item gets type 0 and adapter_service.
 */
package com.obdavex.app.supercommunity.widget.header.service;

import com.d.lib.pulllayout.rv.adapter.MultiItemTypeSupport;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;

class ServiceTypeSupport implements MultiItemTypeSupport<SquareServiceEntityWrapper.CommunityServiceListBean> {
    final ServiceHeaderView headerView;

    ServiceTypeSupport(ServiceHeaderView serviceHeaderView) {
        this.headerView = serviceHeaderView;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            // default falls through to case 0, so any unexpected view type also gets the
            // adapter_service layout.
            default:
            case 0:
                return R.layout.adapter_service;
            case 1:
                return R.layout.adapter_service_span;
        }
    }

    @Override
    public int getItemViewType(int position, SquareServiceEntityWrapper.CommunityServiceListBean entityWrapper) {
        return entityWrapper instanceof ServiceAdapter.SpanPlaceholder ? 1 : 0;
    }
}
