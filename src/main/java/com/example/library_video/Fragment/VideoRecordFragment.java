/*
 * Runs a segmented camera recording screen: button clicks and touches on the camera preview change
 * the paused, stopped and finishing flags, the circular progress view and the list of recorded
 * segments. Recording work goes through one reusable runnable on a single-thread executor. Updates
 * coming from other threads reach the views through runOnUiThread tasks. A segment can be removed
 * only while paused, finishing needs at least 3000 ms, and merging first gathers every segment's
 * path in order. Lifecycle callbacks create the executor, register with the shared RecordHelper
 * and build the views, pause or resume the camera, and finally unregister and reset the recording
 * state.
 */
package com.example.library_video.Fragment;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.library_video.R;
import com.example.library_video.adapter.FilterAdpater;
import com.example.library_video.adapter.VideoInfo;
import com.example.library_video.constant.PathConfig;
import com.example.library_video.filter.helper.MagicFilterFactory;
import com.example.library_video.filter.helper.MagicFilterSwitcher;
import com.example.library_video.filter.helper.MagicFilterType;
import com.example.library_video.helper.RecordHelper;
import com.example.library_video.util.DisplayUtil;
import com.example.library_video.util.FileUtils;
import com.example.library_video.util.VideoUtils;
import com.example.library_video.widget.CameraView;
import com.example.library_video.widget.CircularProgressView;
import com.example.library_video.widget.FocusImageView;
import com.example.library_video.widget.ActionDialog;
import com.example.library_video.widget.MyRecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频拍摄
 */
public class VideoRecordFragment extends BaseFragment implements View.OnTouchListener, RecordHelper.Callback, MagicFilterSwitcher.OnFilterChangeListener {

    /**
     * Camera preview that receives focus requests, touch events and filter changes; resetRecording
     * releases it and sets the field to null.
     */
    CameraView cameraView;
    /**
     * Progress ring whose total is MAX_DURATION. It keeps the segment marks that addSegment and
     * removeLastSegment change, and its state decides whether a delete tap removes a segment or
     * only warns.
     */
    CircularProgressView recordProgress;
    FocusImageView focusImage;
    /**
     * 滤镜列表
     */
    MyRecyclerView filterRecyclerView;
    FilterAdpater filterAdapter;
    /**
     * 返回按钮
      */
    private ViewGroup cameraBackLayout;
    /**
     * 相机前后切换
      */
    private ViewGroup cameraSwitchLayout;
    /**
     * 滤镜 按钮
     */
    LinearLayout filterLayout;
    /**
     *  滤镜提示
     */
    ViewGroup filterTipsLayout;
    private TextView filterTipsName;

    /**
     * 调用本地文件
     */
    LinearLayout localLayout;
    /**
     * 本地文件缩略图
     */
    private ImageView localImage;
    /**
     *  时长
     */
    TextView recordDuration;
    /**
     * 拍摄按钮
     */
    RelativeLayout recordBtnLayout;
    /**
     * 删除按钮
     */
    private ViewGroup deleteLayout;
    /**
     * 完成按钮
     */
    private ViewGroup finishLayout;
    /**
     * 处理布局
     */
    ViewGroup handleLayout;

    /**
     * 记录录制的次数
     */
    int recordIndex = 1;
    /**
     * 录制总时长
     */
    long recordedDuration = 0;
    long progressStep = 50;

    /**
     * Recorded segments in recording order. The last element is the one deleteLastSegment removes,
     * and after a removal the duration stored on the new last element becomes the total.
     */
    ArrayList<RecordedSegment> segments = new ArrayList<>();
    /**
     * Rebuilt from segments by mergeSegments just before merging; resetRecording clears it.
     */
    private ArrayList<String> segmentPaths = new ArrayList<>();
    /**
     * 视频录制的时长最大值
     */
    static final int MAX_DURATION = 15000;

    /**
     * Single-thread executor created in onActivityCreated, so repeated startRecording calls run
     * recordRunnable one after another, never at the same time.
     */
    private ExecutorService executor;
    /**
     * Shared instance from RecordHelper.getInstance(); this fragment registers as its callback and
     * clears that in onDestroy.
     */
    private RecordHelper recordHelper;
    /**
     * 滤镜提示的定时器
     */
    private Timer timer;
    /**
     * Paired with timer: startTimer creates both only when timer is null, and cancelTimer cancels
     * and clears both.
     */
    private TimerTask timerTask;
    /**
     * 录制线程的实体
     */
    private Runnable recordRunnable = createRecordRunnable();
    /**
     * 设置录制时间显示的格式
     */
    private DecimalFormat durationFormat = new DecimalFormat("0.00");
    /**
     * 按下时的X坐标
     */
    private float touchDownX = 0.0F;
    /**
     * 按下时的Y坐标
     */
    private float touchDownY = 0.0F;

    ActionDialog hintView;

    /**
     * 手指点击聚焦时的接口对象
     */
    Camera.AutoFocusCallback focusCallback = new FocusCallback(this);
    /**
     * 是否第一次进入页面
     */
    boolean firstResume = true;
    /**
     *  上次显示滤镜提示的时间
     */
    long lastFilterTipTime = 0L;
    /**
     * Filter position applied to MagicFilterFactory each time the camera resumes.
     */
    int filterIndex = 0;
    /**
     * 按钮点击事件
     */
    View.OnClickListener clickListener = new RecordClickListener(this);

    /**
     * 是否已暂停录制
     */
    boolean paused = false;
    /**
     * When set, touches are not passed to the camera view, and pausing or resuming the camera also
     * toggles the recording and flashlight state; stopRecording clears it.
     */
    boolean stopped = false;
    /**
     * Set by finishRecording just before it stops recording; startRecording and resetRecording
     * clear it.
     */
    boolean finishing = false;
    /**
     * 是否显示删除提示
     */
    boolean showDeleteTip = true;

    /**
     * Marks that pauseCamera ran while stopped, so resumeCamera turns the flashlight on once and
     * then clears the mark.
     */
    boolean resumePending = false;
    /**
     * 滤镜列表数据
     */
    private ArrayList<FilterAdpater.FilterItem> filterItems = new ArrayList<>();

    /**
     * 关闭定时器
     */
    final void cancelTimer() {
        // Both task and timer are cancelled and then cleared, so startTimer can build a fresh
        // pair; a cancelled java.util.Timer cannot schedule again.
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timerTask = null;
        timer = null;
    }

    /**
     * 删除上一条分段视频
     */
    final void deleteLastSegment() {
        // Deleting needs paused, which stopRecording sets, so a segment that is still being
        // recorded is not removed.
        if (!paused) {
            Toast.makeText(getHostActivity(), "暂停录制后,才能删除", Toast.LENGTH_SHORT).show();
            return;
        }
        // Two-step delete. When the progress view is not in state 4, the tap only redraws the
        // current total and, while showDeleteTip is set, shows the hint once and clears the flag.
        // A tap in state 4 removes the last segment.
        if (segments != null && segments.size() > 0 && recordProgress != null) {
            if (recordProgress.getState() == 4) {
                int size = segments.size() - 1;
                RecordedSegment lastSegment = segments.get(size);
                // A segment with an empty path is kept. Otherwise its file, list entry and ring
                // mark are removed, and the label and ring show the new total set by
                // removeSegment.
                if (!TextUtils.isEmpty(lastSegment.filePath)) {
                    removeSegment(lastSegment);
                    recordProgress.removeLastSegment();
                    updateDurationLabel(recordedDuration);
                    recordProgress.setProcess((int) recordedDuration);
                }
                // With no segments left, the finish button is hidden.
                if (segments.size() == 0) {
                    hideFinishButton();
                    return;
                }
                return;
            }
            updateDurationLabel(recordedDuration);
            recordProgress.setProcess((int) recordedDuration);
            if (showDeleteTip) {
                Toast toast = Toast.makeText(getHostActivity(), null, Toast.LENGTH_SHORT);
                toast.setText("再次点击删除上一段视频");
                toast.show();
                showDeleteTip = false;
            }
        }
    }

    /**
     * 清除缓存
     */
    final  void clearCache(){
        File file = new File(PathConfig.cacheDir);
        FileUtils.deleteFile(file);
    }

    /**
     * 开启线程 进行 录制视频
     */
    private Runnable createRecordRunnable() {
        return new RecordRunnable(this);
    }

    /**
     * 更新UI 显示
     */
    private void updateRecordUi() {
        // Posting through runOnUiThread lets this be called from any thread.
        getHostActivity().runOnUiThread(new HideCoverPanelTask(this));
    }

    /**
     *  在UI线程刷新录制栏
     */
    final void refreshRecordBar() {
        getHostActivity().runOnUiThread(new HideRecordProgressTask(this));
    }

    /**
     * 更新页面布局
     */
    private void hideFinishButton() {
        getHostActivity().runOnUiThread(new HideFinishButtonTask(this));
    }

    /**
     * 初始化滤镜数据
     */
    private void initFilters() {
        // Builds one item per entry of filterTypes: index 0 is titled "无" and the rest F1, F2 and
        // so on. filterNames and filterIcons must be at least as long as filterTypes.
        for (int i = 0; i < MagicFilterFactory.filterTypes.length; i++) {
            FilterAdpater.FilterItem item = new FilterAdpater.FilterItem();
            // This gray icon is replaced a few lines below by the filter's own icon.
            item.setIconRes(R.drawable.lib_cjvideo_icon_filter_none_gray);
            if (i == 0) {
                item.setTitle("无");
            } else {
                item.setTitle("F"+i);
            }
            item.setName(MagicFilterFactory.filterNames[i]);
            item.setIconRes(MagicFilterFactory.filterIcons[i]);
            item.setFilterType(MagicFilterFactory.filterTypes[i]);
            filterItems.add(item);
        }
    }

    /**
     * 页面初始化
     */
    private void initViews() {
        cameraView = (CameraView) VideoUtils.findView(this.rootView, R.id.video_camera_view);
        recordProgress = (CircularProgressView) VideoUtils.findView(this.rootView, R.id.video_record_progress);
        focusImage = (FocusImageView) VideoUtils.findView(this.rootView, R.id.video_focus_View);
        filterRecyclerView = (MyRecyclerView) VideoUtils.findView(this.rootView, R.id.video_filter_recyclerView);

        cameraBackLayout = (ViewGroup) VideoUtils.findView(this.rootView, R.id.video_camera_back_layout);
        cameraSwitchLayout = (ViewGroup) VideoUtils.findView(this.rootView, R.id.video_camera_switch_layout);
        filterLayout = (LinearLayout) VideoUtils.findView(this.rootView, R.id.video_filter_layout);
        filterTipsLayout = (ViewGroup) VideoUtils.findView(this.rootView, R.id.video_filter_tips_layout);
        filterTipsName = (TextView) VideoUtils.findView(this.rootView, R.id.video_filter_tips_name);
        localLayout = (LinearLayout) VideoUtils.findView(this.rootView, R.id.video_loacl_layout);
        localImage = (ImageView) VideoUtils.findView(this.rootView, R.id.video_local_img);
        recordDuration = (TextView) VideoUtils.findView(this.rootView, R.id.video_record_duration);
        recordBtnLayout = (RelativeLayout) VideoUtils.findView(this.rootView, R.id.video_record_btn_layout);
        deleteLayout = (ViewGroup) VideoUtils.findView(this.rootView, R.id.video_record_btn_delete_layout);
        finishLayout = (ViewGroup) VideoUtils.findView(this.rootView, R.id.video_record_btn_finish_layout);
        handleLayout = (ViewGroup) VideoUtils.findView(this.rootView, R.id.video_handle_layout);

        // Every button and the progress ring share one click listener.
        cameraBackLayout.setOnClickListener(clickListener);
        cameraSwitchLayout.setOnClickListener(clickListener);
        filterLayout.setOnClickListener(clickListener);
        localLayout.setOnClickListener(clickListener);
        deleteLayout.setOnClickListener(clickListener);
        finishLayout.setOnClickListener(clickListener);
        recordProgress.setOnClickListener(clickListener);

        cameraView.setOnFilterChangeListener(this);
        cameraView.setOnTouchListener(this);
        cameraView.setPermissionCallback(new CameraErrorHandler(this));

        // The ring's full circle stands for MAX_DURATION, 15000 ms, so its progress values are in
        // milliseconds.
        recordProgress.setTotal(MAX_DURATION);

        loadLocalThumbnail();
        initFilterList();
    }

    /**
     * 加载最近的一条视频缩略图
     */
    private void loadLocalThumbnail() {
        // The latest video is queried before the image null check. When there is no video, the
        // empty placeholder is shown.
        VideoInfo info = VideoUtils.queryLatestVideo(getHostActivity().getContentResolver());
        if (this.localImage == null) {
            return;
        }
        if (info == null) {
            this.localImage.setImageResource(R.drawable.lib_cjvideo_pic_community_empty);
            return;
        }
        //拼装图片路径
        String path = "file://" + info.getPath();
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.lib_cjvideo_pic_community_empty);
        Glide.with(getActivity())
                .load(path)
                .apply(options.dontAnimate())
                .into(this.localImage);
    }

    /**
     * 重置录制
     */
    private void resetRecording() {
        // Releases the camera and sets cameraView to null. Counters, flags, both segment lists and
        // the timer go back to their starting values, and the label reads "00.00 s".
        if (recordProgress != null) {
            recordProgress.reset();
        }
        if (cameraView != null) {
            cameraView.releaseCamera();
            cameraView = null;
        }
        recordIndex = 1;
        recordDuration.setText("00.00 s");
        recordedDuration = 0L;
        paused = false;
        finishing = false;
        stopped = false;
        segmentPaths.clear();
        segments.clear();
        cancelTimer();
    }

    /**
     * 控制相机暂停
     */
    private void pauseCamera() {
        // While stopped, pausing marks recording as on and sets resumePending, so resumeCamera can
        // turn the flashlight on.
        if (stopped) {
            cameraView.setRecording(true);
            resumePending = true;
        }
        cameraView.onPause();
    }

    /**
     * 开启相机
     */
    private void resumeCamera() {
        cameraView.onResume();
        // Re-applies the saved filter index after the preview resumes.
        MagicFilterFactory.setCurIndex(filterIndex);
        if (firstResume) {
            // While firstResume is set, SlideFilterToast runs one second after each resume.
            cameraView.postDelayed(new SlideFilterToast(this), 1000L);
        }
        if (stopped && resumePending) {
            cameraView.setFlashlight(true);
            resumePending = false;
        }
    }

    /**
     * 更新UI显示
     */
    private void updateRecordButtons() {
        getHostActivity().runOnUiThread(new ShowCoverPanelTask(this));
    }

    /**
     * 显示滤镜布局
     */
    final void showFilterTips() {
        getHostActivity().runOnUiThread(new ShowFilterTipsTask(this));
    }

    /**
     * 开始录制视频
     */
    final void startRecording() {
        // Clears paused before the runnable starts. The ring restarts from its current value, so a
        // new segment continues the previous total, and then the shared runnable goes to the
        // executor.
        this.finishing = false;
        this.paused = false;
        this.recordProgress.startProgress(this.recordProgress.getProcess());
        updateRecordUi();
        this.executor.execute(this.recordRunnable);
    }

    /**
     * 录制完成
     */
    final  void finishRecording() {
        // Below 3000 ms, for example at 2999, only a toast is shown and nothing is stopped. From
        // 3000 on, finishing is set before stopping.
        if (recordedDuration < 3000) {
            Toast.makeText(getHostActivity(), "亲，视频太短了", Toast.LENGTH_SHORT).show();
            return;
        }
        finishing = true;
        stopRecording();
    }

    /**
     * 停止录制视频
     */
    final void stopRecording() {
        this.paused = true;
        // The white dot is off only when there is at most one segment and the total has reached
        // MAX_DURATION. One segment at 15000 ms turns it off; two segments, or a total of 14000
        // ms, keep it on.
        if (this.segments.size() > 1 || this.recordedDuration < (long) MAX_DURATION) {
            this.recordProgress.setNeedDrawWhiteDot(true);
        } else {
            this.recordProgress.setNeedDrawWhiteDot(false);
        }
        // Adds a segment mark on the ring, then turns mirroring off and clears stopped.
        this.recordProgress.addSegment();
        updateRecordButtons();
        cameraView.setMirror(false);
        this.stopped = false;
    }

    /**
     * 摄像头对焦
     */
    @Override
    public void focusCenter() {
        // A camera id of 1 gets no focus. Otherwise the centre of the screen is focused with the
        // shared callback.
        if (this.cameraView.getCameraId() == 1) {
            return;
        }
        Point point = new Point(DisplayUtil.screenWidth / 2, DisplayUtil.screenHeight / 2);
        this.cameraView.focusAt(point, this.focusCallback);
    }

    /**
     * 开启滤镜提示的定时器
     */
    public void startTimer() {
        // Runs RecordTimeoutTask at once and then every 100 ms until cancelTimer; a second call
        // while the timer runs does nothing.
        if (this.timer == null) {
            this.timer = new Timer();
            this.timerTask = new RecordTimeoutTask(this);
            this.timer.schedule(this.timerTask, 0L, 100L);
        }
    }

    /**
     * 初始化 滤镜 列表
     */
    public void initFilterList() {
        // The filter items are filled in first, so the adapter starts with the whole list; the
        // list scrolls horizontally.
        initFilters();
        filterAdapter = new FilterAdpater(getHostActivity(), filterItems, new FilterItemClickListener(this));
        MyRecyclerView recyclerView = this.filterRecyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        this.filterRecyclerView.setAdapter(filterAdapter);
    }

    /**
     * 通知视图已经 创建
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The executor and the RecordHelper callback are set up before initViews attaches the
        // click listeners that use them.
        this.executor = Executors.newSingleThreadExecutor();
        this.recordHelper =  RecordHelper.getInstance();
        this.recordHelper.setCallback(this);
        setActivityFlag(!stopped);
        initViews();
    }

    /**
     * Each new view resets the shared MagicFilterFactory index to 0. The layout is inflated with
     * no parent, so its root layout parameters are not taken from container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置默认的值
        MagicFilterFactory.curIndex = 0;
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.lib_cjvideo_activity_recorde, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared RecordHelper first, then releases the camera and clears all
        // segment state.
        recordHelper.setCallback(null);
        resetRecording();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Hiding pauses the camera and showing resumes it. onPause and onResume skip hidden
        // fragments, so a hidden fragment is paused only through this method.
        if (isHidden) {
            pauseCamera();
        } else {
            resumeCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.hidden) {
            return;
        }
        pauseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.hidden) {
            return;
        }
        resumeCamera();
    }



    /**
     * 点击对焦，并把触摸事件交给相机视图
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // The down event stores X in view coordinates and Y in screen coordinates.
            case MotionEvent.ACTION_DOWN /*0*/:
                this.touchDownX = event.getX();
                this.touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP /*1*/:
                //触摸点的屏幕坐标
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                //换算后的对焦坐标
                float focusX = ((float) DisplayUtil.screenWidth * rawY) / ((float) DisplayUtil.screenHeight);
                float focusY = (((float) DisplayUtil.screenWidth - rawX) * ((float) DisplayUtil.screenHeight)) / ((float) DisplayUtil.screenWidth);
                Point point = new Point((int) focusX, (int) focusY);
                // Focus is requested on every up event, whether it was a tap or a drag.
                this.cameraView.focusAt(point, this.focusCallback);
                Log.d("ttttt","228 (sRawX - startX):"+(rawX - this.touchDownX));
                // A move of less than 10 px along X counts as a tap: the focus ring is drawn at
                // the touch point and a visible filter list is hidden.
                if (Math.abs(rawX - this.touchDownX) < 10.0f) {
                    this.focusImage.startFocus(new Point((int) rawX, (int) rawY));
                    if (this.filterRecyclerView != null && this.filterRecyclerView.getVisibility() == View.VISIBLE) {
                        this.filterRecyclerView.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
                break;
        }
        // While stopped, the event is consumed without reaching the camera view. Otherwise
        // handleTouch gets every event, taps included.
        if (this.stopped) {
            return true;
        }
        this.cameraView.handleTouch(event);

        return true;
    }

    final void setRecordIndex(int recordIndex) {
        this.recordIndex = recordIndex;
    }

    /**
     * Holds one recorded segment; the id is stored as text made from the long passed in.
     */
    class RecordedSegment {
        /**
         * 视频分段的id
         */
        private String id;
        /**
         * 视频分段的时长
         */
        private long duration;
        /**
         * 视频分段的路径
         */
        private String filePath;

        public RecordedSegment(long id, String path, long duration) {
            this.filePath = path;
            this.id = String.valueOf(id);
            this.duration = duration;
        }

        /**
         * 分段视频的路径
         */
        public String getFilePath() {
            return this.filePath;
        }

        /**
         * 获取视频时长
         */
        public long getDuration() {
            return this.duration;
        }

        public String getId() {
            return this.id;
        }

        public void setFilePath(String path) {
            this.filePath = path;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }

    /**
     * 合并视频
     * @param minDuration 视频最小时长
     */
    void mergeSegments(long minDuration) {
        // Rebuilds segmentPaths in segment order and waits one second on the calling thread. It
        // merges only when recordedDuration is at least minDuration; a shorter total leaves the
        // files unmerged.
        if (segmentPaths == null || segments == null) {
            return;
        }
        segmentPaths.clear();
        Iterator it = segments.iterator();
        while (it.hasNext()) {
            segmentPaths.add(((RecordedSegment) it.next()).filePath);
        }
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            Log.i("ccccc", "606 rintStackTrace():");
            e.printStackTrace();
        }
        if (recordedDuration >= minDuration) {
            new SegmentMerger().merge(getHostActivity(), segmentPaths);
        }
    }

    //删除本地文件
    public static void deleteFile(File file) {
        // Deletes only an existing file and ignores whether the delete succeeded.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     *  滤镜 接口回调
     */
    @Override
    public void onFilterChanged(MagicFilterType type) {
        // Filter changes reported by the camera view are handled on the UI thread.
        getHostActivity().runOnUiThread(new RecordRefreshTask(this, type));
    }

    /**
     * 删除分段
     * @param segment 视频分段
     */
    private void removeSegment(RecordedSegment segment) {
        // The file is deleted first, then the list entry. The new total is the duration stored on
        // the remaining last segment, or 0 when none is left, and recordIndex drops by one.
        deleteFile(new File(segment.filePath));
        segments.remove(segment);
        if (segments.size() > 0) {
            recordedDuration = segments.get(segments.size() - 1).getDuration();
        } else {
            recordedDuration = 0;
        }
        setRecordIndex(this.recordIndex - 1);
    }

    /**
     * 更新视频时长
     * @param duration 时长
     */
    void updateDurationLabel(long duration) {
        // Milliseconds become seconds rounded to two decimals and padded to two whole digits. For
        // 4567, 456.7 rounds to 457, giving 4.57 and "04.57 s"; 12345 gives "12.35 s".
        float seconds = Math.round(duration / 10.0f) / 100.0f;
        String durationVal = this.durationFormat.format(seconds) + " s";
        if (seconds < 10.0f) {
            durationVal = "0" + durationVal;
        }
        getHostActivity().runOnUiThread(new DurationLabelTask(this, duration, durationVal));
    }

    public void onFilterSelected(int position, MagicFilterType type) {
        // A real filter shows the tip with the title of the matching item (the last match if there
        // are several), starts the timer if none is running and records the show time. NONE hides
        // the tip.
        if (type != MagicFilterType.NONE) {
            if (filterTipsLayout.getVisibility() != View.VISIBLE) {
                filterTipsLayout.setVisibility(View.VISIBLE);
            }
            startTimer();
            String curName = "";
            for (FilterAdpater.FilterItem item : filterItems) {
                if (item.getFilterType().equals(type)) {
                    curName = item.getTitle();
                }
            }
            filterTipsName.setText(curName);
            lastFilterTipTime = System.currentTimeMillis();
        } else {
            filterTipsLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A fake down, move and up sequence, with 500 ms between events and a horizontal shift of
     * offsetX pixels, is sent straight to the camera view's touch handling.
     */
    public void simulateTouchFocus(CameraView cameraView, float x, float y, final int offsetX) {
        // The three events share one down time and are spaced 500 ms apart.
        long downTime = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        final MotionEvent event2 = MotionEvent.obtain(downTime + 500, downTime + 500, MotionEvent.ACTION_MOVE, x + offsetX, y, 0);
        final MotionEvent event3 = MotionEvent.obtain(downTime + 500 + 500, downTime + 500 + 500, MotionEvent.ACTION_UP, x + offsetX, y, 0);
        cameraView.handleTouch(event);
        cameraView.handleTouch(event2);
        cameraView.handleTouch(event3);
        // Recycled only after all three are handled, so handleTouch must not keep them.
        event.recycle();
        event2.recycle();
        event3.recycle();
    }
}
