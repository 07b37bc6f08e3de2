/*
 * Handles the first step of a content post. Non-empty data from the server is passed, together
 * with the content and the fragment's video path, to uploadImage. Empty data only shows a failure
 * toast. A request error shows the message and hides the loading dialog.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.model.entity.basis.UploadEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class PostContentCallback extends Callback2<UploadEntityWrapper> {

    final CommunityCommentFoundFragment fragment;

    final String content;

    PostContentCallback(CommunityCommentFoundFragment fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onSuccess(UploadEntityWrapper wrapper) {
        if (TextUtils.isEmpty(wrapper.getData())) {
            ToastUtil.showToast("发帖失败");
        } else {
            fragment.uploadImage(content, fragment.videoPath, wrapper.getData());
        }
    }

    @Override
    public void onError(String message, String detailMessage) {
        ToastUtil.showToast(message);
        fragment.dismissLoadingDialog();
    }
}
