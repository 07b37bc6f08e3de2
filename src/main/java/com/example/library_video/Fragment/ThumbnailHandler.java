/*
 * Receives frames from ThumbnailExtractTask on the looper of the thread that created it and puts
 * each bitmap into the child of thumbnailLayout at index arg1. A missing child or a null bitmap is
 * skipped, so messages beyond the last view are harmless.
 */
package com.example.library_video.Fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ThumbnailHandler extends Handler {
    final VideoTailorFragment fragment;

    ThumbnailHandler(VideoTailorFragment videoTailorFragment) {
        fragment = videoTailorFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        ImageView imageView = (ImageView) fragment.thumbnailLayout.getChildAt(msg.arg1);
        Bitmap bitmap = (Bitmap) msg.obj;
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
