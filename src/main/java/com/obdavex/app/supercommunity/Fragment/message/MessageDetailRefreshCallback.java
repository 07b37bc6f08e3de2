/*
 * Handles a pull-to-refresh reply for CommunityMessageDetailsFragment: it replaces the whole list
 * with the first page, redraws the adapter, stores the next-page cursor and hasNext flag that
 * later load-more requests rely on, and then ends the refresh indicator.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import com.obdavex.app.supercommunity.model.entity.message.MessageDetailEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

/**
 * 下拉刷新回调
 */
class MessageDetailRefreshCallback extends Callback2<MessageDetailEntityWrapper> {

    final CommunityMessageDetailsFragment fragment;

    MessageDetailRefreshCallback(CommunityMessageDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MessageDetailEntityWrapper wrapper) {
        // 更新列表
        fragment.replaceList(wrapper.getData().getList());
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        // 判断加载更多的两个参数
        fragment.nextPage = wrapper.getData().getNext();
        fragment.hasNext = wrapper.getData().isHasNext();
        fragment.refreshLayout.refreshSuccess();
    }

    @Override
    public void onError(String code, String message) {
        // On error the old list and paging state stay in place, and only the refresh indicator is
        // ended.
        fragment.refreshLayout.refreshError();
    }
}
