/*
 * Handles the result of a cancel-like request. Success lowers the like count, shows the unliked
 * state and saves it under the "isLike" preference. Failure puts back the liked flag and the
 * colour icon.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CancelLikeCallback extends com.obdavex.app.supercommunity.network.Callback2<EntityWrapper> {
    final CommunityCommentFragment fragment;

    CancelLikeCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        // The count is clamped at zero, so 3 becomes 2 while 0 stays 0 instead of going negative.
        if (fragment.likeCount > 0) {
            fragment.likeCount = fragment.likeCount - 1;
        } else {
            fragment.likeCount = 0;
        }
        com.obdavex.app.supercommunity.util.UiHelper.setTextOrEmpty(fragment.likeButton, fragment.likeCount+"");

        fragment.setLikeCount(fragment.likeCount);
        fragment.isLiked = false;
        ToastUtil.showToast("取消点赞");

        // Re-applies the current list mode once the like state has changed.
        fragment.switchListMode(fragment.listMode);
        SharedPrefs.getInstance().putBoolean("isLike", fragment.isLiked);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        fragment.isLiked = true;
        com.obdavex.app.supercommunity.util.UiHelper.setDrawableLeft(fragment.likeButton, R.drawable.ic_like_colour_small);
    }
}
