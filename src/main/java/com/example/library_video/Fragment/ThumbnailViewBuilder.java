/*
 * Fills thumbnailLayout with thumbCount placeholder image views that share its width equally;
 * their order as children gives the indices that ThumbnailHandler later fills.
 */
package com.example.library_video.Fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.library_video.util.DensityUtil;

class ThumbnailViewBuilder implements Runnable {
    final VideoTailorFragment fragment;
    final float thumbCount;

    ThumbnailViewBuilder(VideoTailorFragment videoTailorFragment, float frameCount) {
        fragment = videoTailorFragment;
        thumbCount = frameCount;
    }

    @Override
    public void run() {
        Log.i(fragment.logTag, "255 thumbnail_layout.getWidth():" + fragment.thumbnailLayout.getWidth());
        // The width is read when the runnable runs, so the layout must already be measured. For
        // example, 1080 px over 10 thumbnails gives 108 px each, and the int cast below truncates,
        // so 1080 over 7 gives 154.
        float thumbSize = (((float) fragment.thumbnailLayout.getWidth()) / thumbCount);
        for (int i = 0; ((float) i) < thumbCount; i++) {
            ImageView imageView = new ImageView(fragment.getHostActivity());
            // Each slot is 50 dp tall and gray until a frame arrives; CENTER_CROP fills the slot
            // without distortion.
            imageView.setLayoutParams(new ViewGroup.LayoutParams((int) thumbSize, DensityUtil.dp2px(50.0f)));
            imageView.setBackgroundColor(Color.parseColor("#666666"));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fragment.thumbnailLayout.addView(imageView);
        }
    }
}
