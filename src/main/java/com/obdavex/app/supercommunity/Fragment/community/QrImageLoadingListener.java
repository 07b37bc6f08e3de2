package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdavex.app.supercommunity.R;

/**
 * Image listener of a QR code card: a code image that fails to load shows the placeholder instead,
 * while the screen is still added.
 */
class QrImageLoadingListener extends SimpleImageLoadingListener {
    /**
     * Only failure is handled; other events keep SimpleImageLoadingListener's empty behaviour.
     */
    final CommunityCodeFragment fragment;
    final ImageView image;

    QrImageLoadingListener(CommunityCodeFragment fragment, ImageView image) {
        this.fragment = fragment;
        this.image = image;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failure can arrive after the fragment has left its activity; the image is then left as
        // it is.
        if (fragment.isAdded()) {
            image.setImageResource(R.drawable.ic_community_empty);
        }
    }
}
