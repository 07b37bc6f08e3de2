/*
 * Stand-in for com.d.lib.album (outside library, served by no registry): takes a new photo.
 */
package com.d.lib.album.activity;

import android.view.View;

class AlbumCaptureClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumCaptureClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CaptureActivity.openActivityForResult(activity, AlbumActivity.REQUEST_CAPTURE);
    }
}
