/*
 * Click handler for a favorite button that either adds or removes a favorite. The static
 * LikeHelper.liked flag picks the branch, and the call receives the token, category, activity id
 * and image view this listener was built with.
 */
package com.obdavex.app.supercommunity.util;

import android.view.View;
import android.widget.ImageView;

import com.obdavex.app.supercommunity.widget.ToastUtil;

final class FavorClickListener implements View.OnClickListener {
    final String token;
    final String category;
    final String activityId;
    final ImageView imageView;

    FavorClickListener(String token, String category, String activityId,
                       ImageView imageView) {
        this.token = token;
        this.category = category;
        this.activityId = activityId;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The toast is shown as soon as the call returns, without checking its outcome.
        if (LikeHelper.liked) {
            LikeHelper.removeLike(token, category, activityId, imageView);
            ToastUtil.showToast("取消收藏");
        } else {
            LikeHelper.addLike(token, category, activityId, imageView);
            ToastUtil.showToast("收藏成功");
        }
    }
}
