/*
 * Pull-layout listener for a MyTicketListFragment: refresh reloads tickets with the current
 * statusFilter, while load more shows a toast and ends immediately without a request.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.d.lib.pulllayout.Refreshable;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class TicketRefreshListener implements Refreshable.OnRefreshListener {
    TicketRefreshListener(MyTicketListFragment fragment) {
        this.fragment = fragment;
    }

    final MyTicketListFragment fragment;

    @Override
    public void onRefresh() {
        //刷新的时候记得触发数据的加载
        fragment.loadTickets(fragment.statusFilter);
    }

    @Override
    public void onLoadMore() {
        ToastUtil.showToast("");
        fragment.refreshLayout.loadMoreSuccess();
    }
}
