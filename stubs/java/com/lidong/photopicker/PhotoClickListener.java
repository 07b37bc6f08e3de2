package com.lidong.photopicker;

import android.view.View;

/**
 * Stand-in part of the photo picker library: a tap on a photo closes the preview.
 */
class PhotoClickListener implements View.OnClickListener {

    final PhotoPagerAdapter adapter;

    PhotoClickListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.finish();
    }
}
