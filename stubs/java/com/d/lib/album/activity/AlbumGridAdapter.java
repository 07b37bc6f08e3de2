/*
 * Stand-in for com.d.lib.album (outside library, served by no registry): the picker's grid of
 * images; a selected image is dimmed.
 */
package com.d.lib.album.activity;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

class AlbumGridAdapter extends BaseAdapter {
    final AlbumActivity activity;

    AlbumGridAdapter(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.images.size();
    }

    @Override
    public Uri getItem(int position) {
        return activity.images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : AbsListView.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Uri uri = getItem(position);
        view.setAlpha(activity.selected.contains(uri) ? 0.5f : 1f);
        Glide.with(activity).load(uri).into(view);
        return view;
    }
}
