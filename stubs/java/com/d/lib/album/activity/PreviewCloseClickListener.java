/*
 * Stand-in for com.d.lib.album (outside library, served by no registry): closes the preview.
 */
package com.d.lib.album.activity;

import android.view.View;

class PreviewCloseClickListener implements View.OnClickListener {
    final PhotoPreviewActivity activity;

    PreviewCloseClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
