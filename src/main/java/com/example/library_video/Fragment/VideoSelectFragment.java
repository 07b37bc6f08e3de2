/*
 * Shows the device's videos in a grid. When one is picked, it is accepted only if it has a video
 * track and every video track is H.264 ("video/avc"), and then VideoFragmentActivity opens with
 * that path. onCreateView inflates the layout, and onActivityCreated wires the close button,
 * queries the videos and attaches the adapter. A 500 ms throttle drops rapid repeat picks.
 */
package com.example.library_video.Fragment;

import android.annotation.TargetApi;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.library_video.R;
import com.example.library_video.activity.VideoFragmentActivity;
import com.example.library_video.adapter.VideoAdapter;
import com.example.library_video.adapter.VideoInfo;
import com.example.library_video.util.VideoUtils;

import java.io.IOException;
import java.util.ArrayList;

public class VideoSelectFragment extends BaseFragment implements VideoAdapter.OnVideoSelectListener {

    private GridView videoGrid;
    private VideoAdapter videoAdapter;
    private ImageView closeButton;

    private ArrayList<VideoInfo> videos;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    private void loadVideos() {
        // The query result replaces the list the adapter will show.
        videos = VideoUtils.queryVideos(getHostActivity().getContentResolver(), videos);
    }

    private void setupGrid() {
        videoGrid = (GridView) VideoUtils.findView(this.rootView, R.id.gridview_media_video);
        // The adapter is made once and attached only if the grid has none, but every call
        // refreshes it.
        if (videoAdapter == null) {
            videoAdapter = new VideoAdapter(getHostActivity(), videos);
            videoAdapter.setOnVideoSelectListener(this);
        }
        if (videoGrid.getAdapter() == null) {
            videoGrid.setAdapter(videoAdapter);
        }
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.lib_cjvideo_activity_video_select, null);
    }

    private void initViews() {
        closeButton = (ImageView) VideoUtils.findView(this.rootView, R.id.iv_close);
        closeButton.setOnClickListener(new SelectBackClickListener(this));
        loadVideos();
        setupGrid();
    }


    @Override
    public void onDestroy() {
        // Loader 0 is destroyed before the base class tears down.
        getLoaderManager().destroyLoader(0);
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onVideoSelected(String filePath, String title) {
        if (VideoUtils.isThrottled(500)) {       //屏蔽掉双击
            return;
        }
        // Every track is scanned. A video track that is not H.264 rejects the file at once, other
        // tracks are skipped, and the index of the last H.264 video track is kept.
        MediaExtractor extractor = new MediaExtractor();
        int videoIndex = -1;
        try {
            extractor.setDataSource(filePath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if ("video/avc".equals(mime)) {
                        videoIndex = i;
                    } else {
                        Toast.makeText(getHostActivity(), "视频格式不支持", Toast.LENGTH_SHORT).show();
                        extractor.release();
                        return;
                    }
                }
            }
            extractor.release();
        } catch (IOException e) {
            // A file that cannot be opened is rejected the same way, after the extractor is
            // released.
            e.printStackTrace();
            extractor.release();
            Toast.makeText(getHostActivity(), "视频格式不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        // -1 here means no video track was found.
        if (videoIndex == -1) {
            Toast.makeText(getHostActivity(), "视频格式不支持", Toast.LENGTH_SHORT).show();
            return;
        }

        // The activity is started with mode 3 only for a non-empty path.
        if(!TextUtils.isEmpty(filePath)) {
            VideoFragmentActivity.startWithPath(getHostActivity(), (short) 3, filePath);
        }
    }
}
