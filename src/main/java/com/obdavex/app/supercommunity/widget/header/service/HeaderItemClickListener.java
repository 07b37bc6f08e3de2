/*
 * Handles taps on service cells: the "more" item expands the adapter to the full datas list or
 * collapses it back to indexes 0 to 4, and any other item clears its NEW flag and is passed to the
 * header's selectListener.
 */
package com.obdavex.app.supercommunity.widget.header.service;

import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;

import java.util.ArrayList;
import java.util.List;

class HeaderItemClickListener implements ServiceAdapter.ItemClickListener {
    final ServiceHeaderView headerView;

    HeaderItemClickListener(ServiceHeaderView serviceHeaderView) {
        this.headerView = serviceHeaderView;
    }

    @Override
    public void onItemClick(int i, SquareServiceEntityWrapper.CommunityServiceListBean communityServiceListBean) {
        if (communityServiceListBean instanceof ServiceAdapter.MorePlaceholder) {
            // "more" toggles between the first row and the full list
            List<SquareServiceEntityWrapper.CommunityServiceListBean> enityList = new ArrayList<>();
            // Fewer items shown than datas holds means collapsed, so expand; e.g. six services
            // give datas of eight, five shown, then eight after one tap and five after the next.
            if (headerView.adapter.getDatas().size() < headerView.datas.size()) {
                enityList.addAll(headerView.datas);
            } else {
                for (int j = 0; j < headerView.datas.size(); j++) {
                    if (j <= 4) {
                        enityList.add(headerView.datas.get(j));
                    }
                }
            }
            headerView.adapter.setDatas(enityList);
            headerView.adapter.notifyDataSetChanged();
        } else {
            // The flag is cleared once and the grid refreshed so the NEW badge disappears before
            // the selection is reported.
            if (communityServiceListBean.isNew) {
                communityServiceListBean.isNew = false;
                headerView.adapter.notifyDataSetChanged();
            }
            headerView.selectListener.onServiceSelected(communityServiceListBean);
        }
    }
}
