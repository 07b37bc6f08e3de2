package com.example.library_video.Fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

/**
 * Puts each thumbnail into its slot of the cover strip and keeps it at its index; the first one
 * is chosen as the cover until the user picks another.
 */
class CoverThumbnailHandler extends Handler {
    final VideoCoverFragment fragment;

    CoverThumbnailHandler(VideoCoverFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap bitmap = (Bitmap) msg.obj;
        // Pads with nulls so set works at any index; e.g. arg1 = 3 on an empty list adds four
        // nulls, then fills index 3.
        while (fragment.thumbnails.size() <= msg.arg1) {
            fragment.thumbnails.add(null);
        }
        fragment.thumbnails.set(msg.arg1, bitmap);
        ImageView imageView = (ImageView) fragment.coverLayout.getChildAt(msg.arg1);
        // The list slot is still filled when the strip has no view for it or the bitmap is null;
        // only the drawing is skipped.
        if (imageView == null || bitmap == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        // Index 0 chooses itself as it arrives, so the cover has a default before any tap.
        if (msg.arg1 == 0) {
            fragment.showCoverSelection(imageView);
        }
    }
}
