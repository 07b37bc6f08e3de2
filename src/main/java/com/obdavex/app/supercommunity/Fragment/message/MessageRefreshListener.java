/*
 * Links the pull layout's refresh and load-more gestures to CommunityMessageFragment. Both
 * gestures call loadMessages, so pulling up sends the same request as pulling down, and each
 * gesture writes a debug log line.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import com.d.lib.pulllayout.Refreshable;
import com.obdavex.app.supercommunity.util.LogUtil;

/**
 * 下拉刷新和上拉加载监听
 */
class MessageRefreshListener implements Refreshable.OnRefreshListener {

    final CommunityMessageFragment fragment;

    MessageRefreshListener(CommunityMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMessages();
        LogUtil.logDebugWithTag("cy----msg", "203");
    }

    @Override
    public void onRefresh() {
        fragment.loadMessages();
        LogUtil.logDebugWithTag("cy----msg", "197");
    }
}
