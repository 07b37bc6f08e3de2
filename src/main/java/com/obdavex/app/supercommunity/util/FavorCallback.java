package com.obdavex.app.supercommunity.util;

import android.widget.ImageView;

import com.obdavex.app.supercommunity.model.entity.me.ActivitiesFavorEntity;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Callback for a favorite-state request. On success the icon and click handling are rebound from
 * the state the server reports.
 */
final class FavorCallback extends Callback2<ActivitiesFavorEntity> {
    final ImageView imageView;
    final String targetId;
    final String targetType;
    final String targetName;

    FavorCallback(ImageView imageView, String targetId, String targetType,
                  String targetName) {
        this.imageView = imageView;
        this.targetId = targetId;
        this.targetType = targetType;
        this.targetName = targetName;
    }

    @Override
    public void onSuccess(ActivitiesFavorEntity entity) {
        // isData() is passed as the liked state. The target fields are passed through unchanged.
        LikeHelper.bindLikeState(entity.isData(), imageView, targetId,
                targetType, targetName);
    }

    @Override
    public void onError(String errCode, String errMsg) {
        // Errors only show the message. The icon and LikeHelper.liked stay as they were.
        ToastUtil.showToast(errMsg);
    }
}
