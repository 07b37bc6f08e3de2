/*
 * Handles a like request. Success raises the like count, lowers unlikeCount if it is positive,
 * resets the like state and the list mode, then saves the liked flag under "isLike". Failure
 * restores the unliked gray icon.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class LikeCallback extends com.obdavex.app.supercommunity.network.Callback2<EntityWrapper> {
    final CommunityCommentFragment fragment;

    LikeCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        fragment.likeCount = fragment.likeCount + 1;
        com.obdavex.app.supercommunity.util.UiHelper.setTextOrEmpty(fragment.likeButton, fragment.likeCount+"");

        // unlikeCount never drops below zero here: 1 becomes 0, while 0 stays 0.
        if (fragment.unlikeCount > 0) {
            fragment.unlikeCount = fragment.unlikeCount - 1;
        }
        LogUtil.logDebugWithTag("dev", "1121行：" + fragment.likeCount);
        fragment.isRefreshing = false;

        fragment.resetLikeState();

        ToastUtil.showToast("点赞成功");
        fragment.switchListMode(fragment.listMode);
        fragment.isLiked = true;
        // CancelLikeCallback writes the same "isLike" key with false, so the key holds the result
        // of the last successful action.
        SharedPrefs.getInstance().putBoolean("isLike", fragment.isLiked);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // Failure clears isLiked and shows the gray icon.
        fragment.isLiked = false;
        com.obdavex.app.supercommunity.util.UiHelper.setDrawableLeft(fragment.likeButton, R.drawable.ic_like_gray_small);
    }
}
