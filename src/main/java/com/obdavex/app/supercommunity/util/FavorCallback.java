/*
 * Receives the result of a favorite-state request. On success it passes the entity's isData() flag
 * to LikeHelper.bindLikeState, together with the image view, token, activity id and category
 * captured at construction. On error it only shows the error message as a toast.
 */
package com.obdavex.app.supercommunity.util;

import android.widget.ImageView;

import com.obdavex.app.supercommunity.model.entity.me.ActivitiesFavorEntity;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

final class FavorCallback extends Callback2<ActivitiesFavorEntity> {
    final ImageView imageView;
    final String token;
    final String activityId;
    final String category;

    FavorCallback(ImageView imageView, String token, String activityId,
                  String category) {
        this.imageView = imageView;
        this.token = token;
        this.activityId = activityId;
        this.category = category;
    }

    @Override
    public void onSuccess(ActivitiesFavorEntity entity) {
        LikeHelper.bindLikeState(entity.isData(), imageView, token,
                activityId, category);
    }

    @Override
    public void onError(String errCode, String errMsg) {
        ToastUtil.showToast(errMsg);
    }
}
