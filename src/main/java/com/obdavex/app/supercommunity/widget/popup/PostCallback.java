/*
 * Handles the reply to the postable-community request made by publishPost. A non-empty list lets
 * the popup continue with the chosen type. An empty or missing list shows a hint to follow a
 * community first, and errors show the server message.
 */
package com.obdavex.app.supercommunity.widget.popup;

import com.obdavex.app.supercommunity.model.entity.community.CommunityPostEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class PostCallback extends Callback2<CommunityPostEntityWrapper> {
    final PublishPopup.PublishPresenter presenter;
    final int type;

    PostCallback(PublishPopup.PublishPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onSuccess(CommunityPostEntityWrapper result) {
        // A null view means the popup is no longer attached, so the reply is dropped.
        if(presenter.getView() == null){
            return;
        }

        if (result != null && result.getData() != null && 0 != result.getData().size()) {
            presenter.getView().handleItemType(type);
        } else {
            ToastUtil.showToast("无可发帖子的社区，可先关注主题社区");
        }
    }

    @Override
    public void onError(String code, String msg) {
        if(presenter.getView() == null){
            return;
        }

        ToastUtil.showToast(msg);
    }
}
