/*
 * Fits the video inside videoArea while keeping the stream's aspect ratio, by setting the
 * SurfaceView's size; it runs on the main thread after DeviceCallback posts it.
 */
package com.obdavex.app.supercommunity.mvp.module.talk.fragment;

import android.view.ViewGroup;

class SurfaceResizeTask implements Runnable {
    final int videoWidth;
    final int videoHeight;
    final DeviceCallback owner;

    SurfaceResizeTask(DeviceCallback owner, int videoWidth, int videoHeight) {
        this.owner = owner;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public void run() {
        int width = owner.fragment.videoArea.getWidth();
        int height = owner.fragment.videoArea.getHeight();

        float scaleWidth = videoWidth * 1.f / width;
        float scaleHeight = videoHeight * 1.f / height;
        ViewGroup.LayoutParams params = owner.fragment.surfaceView.getLayoutParams();
        // The larger ratio decides which side fills the area. For example, 1280x720 video in a
        // 1080x1920 area gives 1.185 and 0.375, so the width is 1080 and the height is 720/1.185,
        // about 607.
        if (scaleWidth >= scaleHeight) {
            params.width = width;
            params.height = (int) (videoHeight / scaleWidth);
        } else {
            params.width = (int) (videoWidth / scaleHeight);
            params.height = height;
        }

        owner.fragment.surfaceView.setLayoutParams(params);
    }
}
