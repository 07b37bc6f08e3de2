/*
 * Handles the reply to a request that returns an EntityWrapper: a status of 200 turns the given
 * image into the red heart and sets the shared LikeHelper.liked flag, while an error shows its
 * message as a toast.
 */
package com.obdavex.app.supercommunity.util;

import android.widget.ImageView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

final class FavorHeartCallback extends Callback2<EntityWrapper> {
    final ImageView imageView;

    FavorHeartCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        // Any other status leaves both the icon and the flag unchanged and shows nothing.
        if (wrapper.getStatus() == 200) {
            imageView.setImageResource(R.drawable.ic_heart_red);
            LikeHelper.liked = true;
        }
    }

    @Override
    public void onError(String errCode, String errMsg) {
        ToastUtil.showToast(errMsg);
    }
}
