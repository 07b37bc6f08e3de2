/*
 * Opens the photo preview activity over the adapter's whole image list. The preview starts at the
 * position captured when this listener was created.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.d.lib.album.activity.PhotoPreviewActivity;

class FeedbackImagePreviewClickListener implements View.OnClickListener {
    final FeedbackMsgFragment.ImageAdapter adapter;
    final int position;

    FeedbackImagePreviewClickListener(FeedbackMsgFragment.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PhotoPreviewActivity.openActivity(adapter.fragment.getContext(), adapter.images, position);
    }
}
