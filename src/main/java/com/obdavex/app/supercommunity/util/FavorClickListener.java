package com.obdavex.app.supercommunity.util;

import android.view.View;
import android.widget.ImageView;

import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Toggles the favorite of one target using the shared LikeHelper.liked flag, not a per-target
 * value. Every listener reads the same flag.
 */
final class FavorClickListener implements View.OnClickListener {
    final String targetId;
    final String targetType;
    final String targetName;
    final ImageView imageView;

    FavorClickListener(String targetId, String targetType, String targetName,
                       ImageView imageView) {
        this.targetId = targetId;
        this.targetType = targetType;
        this.targetName = targetName;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (LikeHelper.liked) {
            LikeHelper.removeLike(targetId, targetType, targetName, imageView);
            // The toast appears right after the request call, before any response arrives.
            ToastUtil.showToast("取消收藏");
        } else {
            LikeHelper.addLike(targetId, targetType, targetName, imageView);
            ToastUtil.showToast("收藏成功");
        }
    }
}
