/*
 * Stand-in for com.d.lib.album (outside library, served by no registry): returns the selection.
 */
package com.d.lib.album.activity;

import android.view.View;

import java.util.ArrayList;

class AlbumDoneClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumDoneClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWith(new ArrayList<>(activity.selected));
    }
}
