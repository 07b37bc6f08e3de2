/*
 * Backs an AbsListView grid with one square ImageView per VideoInfo. Glide loads each cell's
 * picture from the video's file path. Each bind attaches a fresh VideoItemClickListener, which
 * asks the adapter for its listener only when tapped, so the listener may be set before or after
 * the grid is shown.
 */
package com.example.library_video.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.library_video.R;

import java.io.File;
import java.util.List;

/**
 * Grid of the device's videos on the select screen: each cell shows the video's first frame,
 * and a tap hands the video to the listener.
 */
public class VideoAdapter extends BaseAdapter {

    public interface OnVideoSelectListener {
        void onVideoSelected(String filePath, String title);
    }

    private final Context context;
    private final List<VideoInfo> videos;
    private OnVideoSelectListener onVideoSelectListener;

    public VideoAdapter(Context context, List<VideoInfo> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setOnVideoSelectListener(OnVideoSelectListener listener) {
        this.onVideoSelectListener = listener;
    }

    OnVideoSelectListener getOnVideoSelectListener() {
        return onVideoSelectListener;
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public VideoInfo getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is always an ImageView, since getView returns nothing else. Size and
        // scale type are set only when a cell is first made, so a reused cell keeps its first
        // size.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Three cells per row of the parent's width, e.g. 1080 px gives 360 px squares. Before
            // layout the width is 0, so both sides fall back to WRAP_CONTENT.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        VideoInfo info = getItem(position);
        // Loading into a reused cell replaces the request it held, so an earlier video's picture
        // is not left in place; the placeholder shows until the load ends.
        Glide.with(context)
                .load(Uri.fromFile(new File(info.getPath())))
                .apply(new RequestOptions().placeholder(R.drawable.lib_cjvideo_pic_community_empty).dontAnimate())
                .into(imageView);
        // Set on every bind so a tap carries the video shown now, not the one the cell held
        // before.
        imageView.setOnClickListener(new VideoItemClickListener(this, info));
        return imageView;
    }
}
