/*
 * Pull-layout listener for a MyGiftListFragment: a pull to refresh reloads the gift list through
 * loadGiftList, while load more shows a toast and ends at once without fetching anything.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.d.lib.pulllayout.Refreshable;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class GiftRefreshListener implements Refreshable.OnRefreshListener {
    GiftRefreshListener(MyGiftListFragment fragment) {
        this.fragment = fragment;
    }

    final MyGiftListFragment fragment;

    @Override
    public void onRefresh() {
        //刷新的时候记得触发数据的加载
        fragment.loadGiftList();
    }

    @Override
    public void onLoadMore() {
        ToastUtil.showToast("");
        fragment.refreshLayout.loadMoreSuccess();
    }
}
