/*
 * Lets the user choose a time range of a video and cut it out. openVideo plays the video looping
 * on the TextureView's surface; once duration is known, setupTailorView sizes the thumbnail strip
 * and starts reading its frames. scrollX and the picker's edge positions are pixels on that strip,
 * turned into milliseconds by toTime, and startTailorTask passes the range in microseconds to
 * ProgressTaskHolder.clipVideo. Every player call is guarded by duration > 0, which stands for a
 * prepared player; playback follows the hidden, paused and cutting states.
 */
package com.example.library_video.Fragment;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library_video.R;
import com.example.library_video.constant.PathConfig;
import com.example.library_video.media.task.ProgressTaskHolder;
import com.example.library_video.util.ClickThrottle;
import com.example.library_video.util.DisplayUtil;
import com.example.library_video.util.VideoUtils;
import com.example.library_video.widget.ThumbnailView;

import java.io.IOException;
import java.util.Locale;

/**
 * Tailor (trim) screen of a picked video: it plays in a loop, its thumbnails scroll under a range
 * picker as wide as the longest allowed clip, and finish cuts the chosen range and opens its
 * preview.
 */
public class VideoTailorFragment extends BaseFragment {
    String logTag = "VideoTailorFragment";
    String videoPath;
    String outputPath;
    /**
     * True while a cut runs; it keeps onResume from restarting playback and is cleared when a cut
     * fails or the screen shows again.
     */
    boolean cutting;
    MediaPlayer videoPlayer;
    /** Length of the video in milliseconds, known once the player is prepared. */
    float duration;
    int videoWidth;
    int videoHeight;
    /** Horizontal scroll of the thumbnail strip, in pixels. */
    int scrollX;
    LinearLayout thumbnailLayout;
    ThumbnailView tailorView;
    Handler thumbnailHandler = new ThumbnailHandler(this);
    private TextureView textureView;
    private HorizontalScrollView scrollView;
    private ViewGroup handleLayout;
    private TextView durationView;
    private Surface surface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_cjvideo_activity_video_tailor, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs a "path" argument; with no arguments Bundle this call throws.
        videoPath = getArguments().getString("path");
        textureView = (TextureView) VideoUtils.findView(rootView, R.id.tailor_texture_view);
        scrollView = (HorizontalScrollView) VideoUtils.findView(rootView, R.id.tailor_scroll_view);
        thumbnailLayout = (LinearLayout) VideoUtils.findView(rootView, R.id.tailor_thumbnail_layout);
        tailorView = (ThumbnailView) VideoUtils.findView(rootView, R.id.tailor_thumbnail_view);
        handleLayout = (ViewGroup) VideoUtils.findView(rootView, R.id.tailor_handle_layout);
        durationView = (TextView) VideoUtils.findView(rootView, R.id.tailor_duration);

        VideoUtils.findView(rootView, R.id.tailor_back).setOnClickListener(new TailorBackClickListener(this));
        VideoUtils.findView(rootView, R.id.tailor_finish).setOnClickListener(new TailorFinishClickListener(this));
        textureView.setSurfaceTextureListener(new TailorSurfaceListener(this));
        scrollView.setOnScrollChangeListener(new TailorScrollListener(this));
        tailorView.setThumbnailListener(new ThumbnailViewListener(this));
        thumbnailLayout.post(new ThumbnailWidthLogger(this));
    }

    /**
     * Plays the video on the new surface; a video the player cannot open sends the user back.
     */
    void openVideo(SurfaceTexture surfaceTexture) {
        surface = new Surface(surfaceTexture);
        videoPlayer = new MediaPlayer();
        try {
            videoPlayer.setDataSource(videoPath);
            videoPlayer.setSurface(surface);
            videoPlayer.setLooping(true);
            videoPlayer.setOnPreparedListener(new TailorPreparedListener(this));
            // Preparing asynchronously keeps the UI thread free; duration stays 0 until then, so
            // player calls wait.
            videoPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(logTag, "cannot play " + videoPath, e);
            Toast.makeText(getHostActivity(), "视频路径异常", Toast.LENGTH_SHORT).show();
            exitToPrevious();
        }
    }

    /**
     * Sizes the thumbnail strip so that the picker's width stands for its longest time, with ten
     * thumbnails to that width, and starts reading them.
     */
    void setupTailorView() {
        float seconds = duration / 1000.0f;
        float maxTime = tailorView.getTailorMaxTime();
        // Before the picker is laid out its width is 0, so the screen width is used.
        int visibleWidth = tailorView.getWidth() > 0 ? tailorView.getWidth() : DisplayUtil.screenWidth;
        ViewGroup.LayoutParams params = thumbnailLayout.getLayoutParams();
        // With a 30,000 ms video, a 15 s longest clip and a 1080-pixel picker, the strip is 2160
        // pixels wide, twice the picker.
        params.width = (int) (visibleWidth * seconds / maxTime);
        thumbnailLayout.setLayoutParams(params);
        float frameCount = seconds * 10 / maxTime;
        // For the same video, frameCount is 30 × 10 / 15 = 20 and the frames lie 30,000,000 / 20 =
        // 1,500,000 µs apart.
        float intervalUs = duration * 1000.0f / frameCount;
        thumbnailLayout.post(new ThumbnailViewBuilder(this, frameCount));
        new ThumbnailExtractTask(this, frameCount, intervalUs).execute();
    }

    /** Start of the chosen range, in milliseconds. */
    float getStartTime() {
        return toTime(scrollX + tailorView.getLeftPosition());
    }

    /** End of the chosen range, in milliseconds. */
    float getEndTime() {
        return toTime(scrollX + tailorView.getRightPosition());
    }

    private float toTime(float position) {
        float stripWidth = thumbnailLayout.getLayoutParams().width;
        // Before setupTailorView sets it, the width can be 0 or a negative MATCH_PARENT or
        // WRAP_CONTENT constant, so every position maps to 0.
        if (stripWidth <= 0) {
            return 0;
        }
        // With a 2160-pixel strip of a 30,000 ms video, position 540 gives 7,500 ms; min keeps
        // positions past the strip at the video's end.
        return Math.min(duration, position / stripWidth * duration);
    }

    void updateTailorViews() {
        float seconds = (getEndTime() - getStartTime()) / 1000.0f;
        durationView.setText(String.format(Locale.CHINA, "已选取%.1f秒", seconds));
    }

    void handleDrag() {
        if (duration > 0) {
            videoPlayer.pause();
            // While a picker edge moves, the paused frame follows the range's start.
            videoPlayer.seekTo((int) getStartTime());
        }
        updateTailorViews();
    }

    void handleRelease() {
        if (duration > 0) {
            // On release playback resumes from the range's start, not from where it stopped.
            videoPlayer.seekTo((int) getStartTime());
            videoPlayer.start();
        }
    }

    void startTailorTask() {
        if (duration > 0) {
            videoPlayer.pause();
        }
        // The name is fixed, so every cut writes the same file.
        outputPath = ClickThrottle.joinPath(PathConfig.videoDir, "tailor_video.mp4");
        ProgressTaskHolder holder = new ProgressTaskHolder();
        holder.setInputPath(videoPath);
        holder.setOutputPath(outputPath);
        holder.setListener(new TailorFinishCallback(this, outputPath));
        try {
            // The range is in milliseconds and clipVideo takes microseconds: 7,500 ms becomes
            // 7,500,000.
            holder.clipVideo((long) (getStartTime() * 1000), (long) (getEndTime() * 1000));
        } catch (IOException e) {
            Log.w(logTag, "cannot cut " + videoPath, e);
            // A cut that cannot start undoes the busy state: dialog hidden, cutting cleared, panel
            // shown again.
            hideLoadingDialog();
            cutting = false;
            handleLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getHostActivity(), "视频裁剪失败", Toast.LENGTH_SHORT).show();
        }
    }

    void hideTailorPanel() {
        handleLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (duration > 0) {
                videoPlayer.pause();
            }
        } else {
            // Back from the preview of the cut: the panel returns and the video plays again.
            cutting = false;
            handleLayout.setVisibility(View.VISIBLE);
            if (duration > 0) {
                videoPlayer.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment was already paused by onHiddenChanged.
        if (!hidden && duration > 0) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // No restart while hidden or while a cut runs.
        if (!hidden && !cutting && duration > 0) {
            videoPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            // Nulling the player after release keeps it from being released twice.
            videoPlayer.release();
            videoPlayer = null;
        }
        if (surface != null) {
            surface.release();
        }
        releaseLoadingDialog();
    }
}
