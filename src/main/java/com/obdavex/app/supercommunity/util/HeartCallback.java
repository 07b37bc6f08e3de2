/*
 * Handles the reply to LikeHelper's remove-favorite request: a 200 status turns the heart gray and
 * clears LikeHelper.liked, other statuses change nothing, and errors show the message as a toast.
 */
package com.obdavex.app.supercommunity.util;

import android.widget.ImageView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

final class HeartCallback extends Callback2<EntityWrapper> {
    final ImageView heartView;

    HeartCallback(ImageView imageView) {
        this.heartView = imageView;
    }

    @Override
    public void onSuccess(EntityWrapper bean) {
        if (bean.getStatus() == 200) {
            this.heartView.setImageResource(R.drawable.ic_heart_gray);
            LikeHelper.liked = false;
        }
    }

    @Override
    public void onError(String code, String message) {
        ToastUtil.showToast(message);
    }
}
