/*
 * Previews a recorded video with live filter switching and, on finish, writes a filtered copy of
 * it to a fixed output file. onActivityCreated finds the views, builds the horizontal filter list
 * and gives the preview view the path passed in the arguments; playback callbacks are then
 * forwarded as messages to the handler. Filter changes, whether from the preview view or the list,
 * update filterType, which the cover saving and composition read later. Results such as the cover
 * path, output path and video metadata are shared through static fields of RecordCleaner. Resume,
 * pause and hidden-state changes start and stop playback, and onDestroy clears pending messages
 * before releasing the view.
 */
package com.example.library_video.Fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.library_video.R;
import com.example.library_video.activity.VideoFragmentActivity;
import com.example.library_video.adapter.FilterAdpater;
import com.example.library_video.constant.PathConfig;
import com.example.library_video.util.RecordCleaner;
import com.example.library_video.media.task.ProgressTaskHolder;
import com.example.library_video.e.MediaCallbackHost;
import com.example.library_video.e.MediaEvent;
import com.example.library_video.filter.helper.MagicFilterFactory;
import com.example.library_video.filter.helper.MagicFilterSwitcher;
import com.example.library_video.filter.helper.MagicFilterType;
import com.example.library_video.util.ClickThrottle;
import com.example.library_video.util.FileUtils;
import com.example.library_video.util.VideoUtils;
import com.example.library_video.widget.MyRecyclerView;
import com.example.library_video.widget.VideoPreviewView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPreviewFragment extends BaseFragment implements View.OnClickListener,
        MediaCallbackHost.MediaCallback, MagicFilterSwitcher.OnFilterChangeListener, View.OnTouchListener {

    FilterAdpater filterAdapter;
    VideoPreviewView previewView;
    ViewGroup filterTipsLayout;
    int seekPosition;
    private String path;
    private String outputPath;
    private boolean started;
    private int duration;//视频的长度
    private TextView filterTipsName;
    private ViewGroup coverLayout;
    private LinearLayout filterLayout;
    private MyRecyclerView filterRecyclerView;
    private TextView backButton, finishButton;
    /****************** MSG ************************/
    static final int MSG_PLAY_STARTED = 0;
    static final int MSG_PLAY_PAUSED = 1;
    static final int MSG_ID_TWO = 2;
    static final int MSG_PLAY_STOPPED = 3;
    static final int MSG_ID_FOUR = 4;
    /************************滤镜***************************************/
    private Timer timer;
    /**
     * Starts at NONE. onFilterChanged updates it, and the cover saving and the composition task
     * read it at finish time.
     */
    private MagicFilterType filterType = MagicFilterType.NONE;// 滤镜类型
    private TimerTask timerTask;
    private ArrayList<FilterAdpater.FilterItem> filterItems = new ArrayList<>();
    /**
     * Set to the wall-clock time each time a non-NONE filter tip is shown.
     */
    long lastFilterTime = 0;
    boolean ready = false;
    /**
     * Playback callbacks arrive as messages on this handler, so their handling runs on the
     * handler's thread rather than the caller's.
     */
    Handler handler = new PreviewHandler(VideoPreviewFragment.this);
    Runnable progressRunnable = new ProgressRunnable(this);
    boolean destroyed;

    /**
     * Builds one item per entry of filterTypes, reading filterColors and filterIcons at the same
     * index, so those arrays must be at least as long as filterTypes. Index 0 is named "无" and the
     * rest "F1", "F2" and so on. Items are appended, so a second call would list every filter
     * twice.
     */
    private void initFilterItems() {
        FilterAdpater.FilterItem item;
        for (int i = 0; i < MagicFilterFactory.filterTypes.length; i++) {
            item = new FilterAdpater.FilterItem();
            item.setImageRes(R.drawable.lib_cjvideo_icon_filter_none_gray);
            if (i == 0) {
                item.setName("无");
            } else {
                item.setName("F" + i);
            }
            item.setColor(MagicFilterFactory.filterColors[i]);
            item.setIcon(MagicFilterFactory.filterIcons[i]);
            item.setFilterType(MagicFilterFactory.filterTypes[i]);
            filterItems.add(item);
        }
    }

    final void runOnHostThread() {
        getHostActivity().runOnUiThread(new PreviewUiRunnable(this));
    }

    /**
     * Returns early when no output path exists yet, leaving the earlier RecordCleaner values
     * untouched. Otherwise it resets width and height to "0", then stores what the retriever
     * reports. An empty or null duration string becomes 0; a non-numeric one makes Long.parseLong
     * throw.
     */
    final void loadVideoMetadata() {
        if (outputPath == null) {
            return;
        }
        RecordCleaner.videoHeight = "0";
        RecordCleaner.videoWidth = "0";
        String width = null, height = null, duration = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(outputPath);
        width = retriever.extractMetadata(18);
        height = retriever.extractMetadata(19);
        duration = retriever.extractMetadata(9);
        RecordCleaner.videoHeight = height;
        RecordCleaner.videoWidth = width;
        if (!TextUtils.isEmpty(duration)) {
            RecordCleaner.videoDuration = Long.parseLong(duration);
        } else {
            RecordCleaner.videoDuration = 0;
        }
    }

    /**
     * Deletes the whole temp directory and the primeval_video.mp4 file in the video directory.
     */
    final void clearCache() {
        FileUtils.deleteDirectory(new File(PathConfig.tempDir));
        FileUtils.deleteFile(new File(ClickThrottle.joinPath(PathConfig.videoDir, "primeval_video.mp4")));
    }

    private void findViews() {
        previewView = (VideoPreviewView) VideoUtils.findView(rootView, R.id.video_preview_view);
        filterLayout = (LinearLayout) VideoUtils.findView(rootView, R.id.video_filter_layout);
        filterTipsLayout = (ViewGroup) VideoUtils.findView(rootView, R.id.video_filter_tips_layout);
        filterTipsName = (TextView) VideoUtils.findView(rootView, R.id.video_filter_tips_name);
        filterRecyclerView = (MyRecyclerView) VideoUtils.findView(rootView, R.id.video_filter_recyclerView);
        backButton = (TextView) VideoUtils.findView(rootView, R.id.video_preview_back);
        finishButton = (TextView) VideoUtils.findView(rootView, R.id.video_preview_finish);
        coverLayout = (ViewGroup) VideoUtils.findView(rootView, R.id.video_cover_layout);
        /*************** listener ****************/
        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        // When RecordCleaner.fixedSize is set, the preview is sized to the stored preview
        // dimensions, truncated to int; otherwise the layout's own size is kept.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
        if (previewView != null) {
            if (RecordCleaner.fixedSize) {
                params.width = (int) RecordCleaner.previewWidth;
                params.height = (int) RecordCleaner.previewHeight;
            }
        }
        previewView.setLayoutParams(params);
        previewView.setOnFilterChangeListener(this);
        // Touches on the preview go to onTouch, which passes them to the view's own gesture
        // handling.
        previewView.setOnTouchListener(this);
        setLoadingCancelable(false);
        initFilterList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.lib_cjvideo_activity_video_preview, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActivityFlag(!isLoadingShowing());
        findViews();
        // The "path" argument is required; it is wrapped in a one-element list because the preview
        // view takes a list of paths.
        path = getArguments().getString("path");
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        previewView.setVideoPath(list);
        previewView.setIMediaCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden, playback is driven by onHiddenChanged instead, so the lifecycle callbacks
        // skip it.
        if (hidden) return;
        resumeVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hidden) return;
        pauseVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages and callbacks are dropped before the view is released, so none of them
        // runs against a released preview.
        handler.removeCallbacksAndMessages(null);
        destroyed = true;
        previewView.release();
        releaseLoadingDialog();
    }

    @Override
    public void onMediaEvent(MediaEvent mediaEvent) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each branch first checks the shared click throttle, so rapid repeated taps are dropped.
        if (id == R.id.video_preview_back) {
            if (ClickThrottle.isThrottled()) return;
            // A showing loading dialog is dismissed before leaving so it does not outlive the
            // screen.
            if (isLoadingShowing()) {
                hideLoadingDialog();
            }
            exitToPrevious();
        } else if (id == R.id.video_preview_finish) {
            if (ClickThrottle.isThrottled()) return;
            // A showing loading dialog means a composition is already running, so a second tap
            // starts nothing.
            if (isLoadingShowing()) return;
            previewView.pause();
            showLoadingDialog("视频合成中");
            // The cover is written with the currently selected filter before composition starts.
            saveCover(path);
            outputPath = ClickThrottle.joinPath(PathConfig.videoDir, "ultimately_video.mp4");
            ProgressTaskHolder holder = new ProgressTaskHolder();
            // Bit rate of 3 * 1000 * 1000 = 3,000,000.
            holder.setBitRate(3 * 1000 * 1000);
            holder.setInputPath(path);
            holder.setFilterType(filterType);
            holder.setOutputPath(outputPath);
            holder.setListener(new CompositionListener(this));
            try {
                Log.i("hero", "-----PreviewActivity---clipVideo");
                // Clips from 0 up to the preview's duration multiplied by 1000; a duration of
                // 15000 gives an end of 15,000,000. RecordCleaner.videoPath is recorded only if
                // this call does not throw.
                holder.clipVideo(0, previewView.getVideoDuration() * 1000);
                RecordCleaner.videoPath = outputPath;
            } catch (IOException e) {
                e.printStackTrace();
                // On failure the dialog is hidden so the user can act again; no output path is
                // recorded.
                hideLoadingDialog();
            }
        } else if (id == R.id.video_filter_layout) {
            if (ClickThrottle.isThrottled()) return;
            // Toggles the filter list between VISIBLE and INVISIBLE, so its layout space is kept
            // while hidden.
            if (filterRecyclerView.getVisibility() == View.VISIBLE) {
                filterRecyclerView.setVisibility(View.INVISIBLE);
            } else {
                filterRecyclerView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.video_cover_layout) {
            if (ClickThrottle.isThrottled()) return;
            // Opens the activity with mode 4 and the same input path.
            VideoFragmentActivity.startWithPath(getHostActivity(), (short) 4, path);
        }
    }

    /**
     * With no cover yet, it creates one from the video using the current filter. Otherwise it
     * decodes the existing cover, applies the filter, deletes cover.jpg in the video directory and
     * saves the filtered bitmap. A missing cover file is only logged, and no cover is written.
     */
    private void saveCover(String path) {
        if (TextUtils.isEmpty(path)) return;
        if (TextUtils.isEmpty(RecordCleaner.videoCoverPath)) {
            RecordCleaner.videoCoverPath = ClickThrottle.createCover(path, getHostActivity(),
                    MagicFilterFactory.createFilter(filterType));
        } else {
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(RecordCleaner.videoCoverPath));
                Bitmap sepia = ClickThrottle.applyFilter(getHostActivity(), bitmap,
                        MagicFilterFactory.createFilter(filterType));
                FileUtils.deleteFile(new File(ClickThrottle.joinPath(PathConfig.videoDir, "cover.jpg")));
                ClickThrottle.saveBitmap(sepia);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {//播放结束的循环点
        // Seeks back to seekPosition and starts again, so playback loops instead of stopping.
        previewView.seekTo(seekPosition);
        previewView.start();
    }

    @Override
    public void onPlayStarted() {
        handler.sendEmptyMessage(MSG_PLAY_STARTED);/****开始****/
    }

    @Override
    public void onPlayPaused() {
        handler.sendEmptyMessage(MSG_PLAY_PAUSED);/****暂停****/
    }

    @Override
    public void onPlayStopped() {
        handler.sendEmptyMessage(MSG_PLAY_STOPPED);/****停止****/
    }

    @Override
    public void onFilterChanged(MagicFilterType type) {
        // Stored before the UI update is posted, so a finish tap reads the new filter even if the
        // posted runnable has not run yet.
        filterType = type;
        getHostActivity().runOnUiThread(new FilterChangedRunnable(this, type));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        previewView.handleTouch(event);
        // Returning true consumes every touch event, so the view's other touch handling never sees
        // them.
        return true;
    }

    private void pauseVideo() {
        if (previewView != null) {
            // Keeps the value reported by getVideoDuration so resumeVideo can seek to it later.
            duration = previewView.getVideoDuration();
            previewView.pause();
        }
    }

    private void resumeVideo() {
        // The started flag skips starting on the first call, which only sets the flag; later calls
        // start playback and seek to the kept value when it is positive.
        if (previewView != null && started) {
            previewView.start();
            if (duration > 0) {
                previewView.seekTo(duration);
            }
        }
        started = true;
    }

    /**
     * Both fields are nulled after cancelling because a cancelled Timer cannot be reused;
     * startProgressTimer only creates a new one when timer is null.
     */
    final void cancelTimer() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timerTask = null;
        this.timer = null;
    }

    /**
     * Creates at most one timer; later calls do nothing until cancelTimer clears it. The task runs
     * on the Timer's background thread, first at once and then every 100 ms.
     */
    public void startProgressTimer() {//定时器的启动
        if (this.timer == null) {
            this.timer = new Timer();
            this.timerTask = new FilterTipTimerTask(this);
            this.timer.schedule(this.timerTask, 0, 100);//每隔100毫秒运行一次
        }
    }

    /**
     * For any filter other than NONE, it shows the tip and makes sure the timer runs. It then sets
     * the tip to the name of the matching item and records the time. The loop does not break, so
     * the last matching item's name wins, and the tip is blank if nothing matches. NONE hides the
     * tip.
     */
    public void showFilterTip(int index, MagicFilterType type) {
        if (type != MagicFilterType.NONE) {
            if (filterTipsLayout.getVisibility() != View.VISIBLE) {
                filterTipsLayout.setVisibility(View.VISIBLE);
            }
            startProgressTimer();/***定时器启动***/
            String name = "";
            for (FilterAdpater.FilterItem item : filterItems) {
                if (item.getFilterType().equals(type)) {//item的值和当前的type相同的话
                    name = item.getName();//赋值
                }
            }
            filterTipsName.setText(name);
            lastFilterTime = System.currentTimeMillis();
        } else {
            filterTipsLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void initFilterList() {
        initFilterItems();
        // Uses the same filterItems list that showFilterTip searches for names.
        filterAdapter = new FilterAdpater(getContext(), filterItems, new FilterClickListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置横向
        filterRecyclerView.setLayoutManager(layoutManager);
        filterRecyclerView.setAdapter(filterAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses playback and showing it again resumes it, covering the cases that onResume
        // and onPause skip while hidden.
        if (isHidden()) {
            pauseVideo();
        } else {
            resumeVideo();
        }
    }

    /**
     * Feeds the view a synthetic drag: a down at the start point, a move 500 ms later shifted by
     * moveX on the x axis, and an up 500 ms after that at the shifted point. With startX 100 and
     * moveX 200, the move and up land at x 300.
     */
    public void simulateDrag(VideoPreviewView v, float startX, float startY, int moveX) {
        long downTime = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_DOWN, startX, startY, 0);
        downTime += 500;
        MotionEvent event2 = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_MOVE, startX + moveX, startY, 0);
        downTime += 500;
        MotionEvent event3 = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_UP, startX + moveX, startY, 0);
        v.handleTouch(event);
        v.handleTouch(event2);
        v.handleTouch(event3);
        // The obtained events are recycled after use so they return to MotionEvent's pool.
        event.recycle();
        event2.recycle();
        event3.recycle();
    }
}
