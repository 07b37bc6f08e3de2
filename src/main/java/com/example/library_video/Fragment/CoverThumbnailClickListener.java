package com.example.library_video.Fragment;

import android.view.View;
import android.widget.ImageView;

/**
 * A tap on a thumbnail of the cover strip chooses it.
 */
class CoverThumbnailClickListener implements View.OnClickListener {
    final VideoCoverFragment fragment;

    CoverThumbnailClickListener(VideoCoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A slot whose thumbnail has not arrived yet has no drawable, so a tap on it chooses
        // nothing.
        if (((ImageView) v).getDrawable() != null) {
            fragment.showCoverSelection((ImageView) v);
        }
    }
}
