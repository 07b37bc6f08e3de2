/*
 * Sets the ad area's background color from the result of a Glide bitmap load. The color comes from
 * the loaded ad image, or, if the load fails, from the default bluetooth-door artwork. An instance
 * is registered as the request's RequestListener and writes straight to the fragment's adContainer
 * and adImage views.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.BitmapUtils;

/**
 * 广告图加载结果监听：
 * <p>1. 成功：取图片颜色作为背景色</p>
 * <p>2. 失败：取默认蓝牙开门背景图的颜色作为背景色</p>
 */
class BackgroundImageListener implements RequestListener<Bitmap> {

    final EntranceGuardFragment fragment;

    BackgroundImageListener(EntranceGuardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On failure the color comes from decoding R.drawable.ic_bluetooth_door_bg and passing it
     * through BitmapUtils.getTopCenterColor; the ad image's visibility is left unchanged.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        int defaultColor = BitmapUtils.getTopCenterColor(
                BitmapFactory.decodeResource(this.fragment.getResources(),
                        R.drawable.ic_bluetooth_door_bg));
        this.fragment.adContainer.setBackgroundColor(defaultColor);
        // Returning false lets Glide carry on with its normal failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
            boolean isFirstResource) {
        // A null bitmap hides the image and uses the gray background color instead of a derived
        // one.
        if (resource != null) {
            int topColor = BitmapUtils.getTopCenterColor(resource);
            this.fragment.adContainer.setBackgroundColor(topColor);
            this.fragment.adImage.setVisibility(View.VISIBLE);
        } else {
            this.fragment.adImage.setVisibility(View.GONE);
            this.fragment.adContainer.setBackgroundColor(
                    this.fragment.getResources().getColor(R.color.color_gray_bg));
        }
        return false;
    }
}
