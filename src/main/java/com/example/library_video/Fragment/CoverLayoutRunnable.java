/*
 * Rebuilds the cover strip from its measured width, so a strip not yet laid out, with width 0,
 * gets slots of 0 pixels.
 */
package com.example.library_video.Fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Fills the cover strip with ten equal thumbnail slots, tagged with their index; a tap on one
 * chooses it.
 */
class CoverLayoutRunnable implements Runnable {
    static final int THUMBNAIL_COUNT = 10;
    final VideoCoverFragment fragment;

    CoverLayoutRunnable(VideoCoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Removing old children first keeps repeated runs from stacking slots, so child i is
        // always slot i, as the thumbnail handler expects.
        fragment.coverLayout.removeAllViews();
        // A 720-pixel strip gives slots 72 pixels wide; the int cast drops fractions, so a
        // 725-pixel strip leaves 5 pixels unfilled.
        fragment.thumbnailWidth = fragment.coverLayout.getWidth() / (float) THUMBNAIL_COUNT;
        for (int i = 0; i < THUMBNAIL_COUNT; i++) {
            ImageView imageView = new ImageView(fragment.getHostActivity());
            imageView.setLayoutParams(new LinearLayout.LayoutParams((int) fragment.thumbnailWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(i);
            imageView.setOnClickListener(new CoverThumbnailClickListener(fragment));
            fragment.coverLayout.addView(imageView);
        }
    }
}
