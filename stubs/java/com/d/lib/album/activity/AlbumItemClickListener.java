/*
 * Stand-in for com.d.lib.album (outside library, served by no registry): selects or unselects the
 * tapped image.
 */
package com.d.lib.album.activity;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumActivity activity;

    AlbumItemClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.toggle(activity.images.get(position));
    }
}
