/*
 * Applies one page of message-detail results to CommunityMessageDetailsFragment after a load-more
 * request: it ends the pull layout's loading state, stores the next-page cursor and hasNext flag,
 * appends the new items and redraws the adapter.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import com.obdavex.app.supercommunity.model.entity.message.MessageDetailEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

/**
 * 加载更多回调
 */
class MessageDetailLoadMoreCallback extends Callback2<MessageDetailEntityWrapper> {

    final CommunityMessageDetailsFragment fragment;

    MessageDetailLoadMoreCallback(CommunityMessageDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MessageDetailEntityWrapper wrapper) {
        int size = wrapper.getData().getList().size();
        // This runs before the empty check, so the loading footer stops even when the page is
        // empty.
        fragment.refreshLayout.loadMoreSuccess();
        // An empty page stops further paging and leaves nextPage unchanged.
        if (size == 0) {
            fragment.hasNext = false;
            return;
        }
        // 当前数据等于设定的一页数据时，认为可能还有更多数据
        if (size == 20) {
            fragment.hasNext = true;
        }
        // 保存下一页的参数
        fragment.nextPage = wrapper.getData().getNext();
        fragment.hasNext = wrapper.getData().isHasNext();
        fragment.appendList(wrapper.getData().getList());
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String code, String message) {
        // Only the loading state ends here; nextPage and hasNext keep their old values, so the
        // next load-more asks for the same page again.
        fragment.refreshLayout.loadMoreError();
    }
}
