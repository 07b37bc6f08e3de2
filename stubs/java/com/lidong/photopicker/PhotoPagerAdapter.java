/*
 * Pages one centred ImageView per photo, loaded by Glide from its path or URL; tapping any page
 * finishes the preview activity.
 */
package com.lidong.photopicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Stand-in part of the photo picker library: one page a photo for PhotoPreviewActivity; a tap
 * closes the preview.
 */
class PhotoPagerAdapter extends PagerAdapter {

    final PhotoPreviewActivity activity;
    private final List<String> photos;

    PhotoPagerAdapter(PhotoPreviewActivity activity, List<String> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new PhotoClickListener(this));
        Glide.with(activity).load(photos.get(position)).into(image);
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
