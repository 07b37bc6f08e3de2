package com.example.library_video.Fragment;

import android.view.View;

/**
 * Click listener on a video fragment's root view: it takes the taps that hit no child, so they
 * do not fall through to the fragment hidden under this one.
 */
class CardItemFactory implements View.OnClickListener {
    final BaseFragment fragment;

    CardItemFactory(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does nothing; setting a listener makes the root clickable, and that alone keeps the taps
     * here.
     */
    @Override
    public void onClick(View v) {
    }
}
