/*
 * Full-screen video screen. With a missing or zero id extra, it hides the back button, sizes and
 * loads a cover image, and plays a cached file or downloads one first. Otherwise it shows a back
 * button below the status bar and plays the video URL directly. The player is registered with
 * VideoPlayerManager, which pause, back and destroy go through. On stop, a played cached file is
 * renamed back to its .tts cache path, and on destroy the download listener is detached.
 */
package com.obdavex.app.supercommunity.mvp.module.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.library_video.widget.ActionDialog;
import com.example.mainmediaplayer.video.NiceVideoPlayer;
import com.example.mainmediaplayer.video.VideoController;
import com.example.mainmediaplayer.video.VideoPlayerManager;
import com.obdavex.app.download2.DownloadCallback;
import com.obdavex.app.download2.DownloadManager;
import com.obdavex.app.download3.DownloadTask;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.model.entity.VideoEntity.VideoUrlInfo;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoShowActivity extends BaseActivity {
    private NiceVideoPlayer player;
    private String videoUrl;
    /**
     * coverImage, loadingBar and localPath are package-visible so VideoDownloadListener can update
     * them. resultIntent and confirmDialog are shared the same way with the back and delete
     * listeners.
     */
    ImageView coverImage;
    ProgressBar loadingBar;
    String localPath;

    Intent resultIntent = new Intent();
    ActionDialog confirmDialog;
    View.OnClickListener backClickListener = new BackClickListener(this);

    private ImageView backButton;

    private VideoController controller;

    /**
     * The running download's callback; onDestroy takes this screen's listener off it.
     */
    private DownloadCallback downloadCallback;

    /**
     * 移动文件到已缓存路径
     */
    private void moveToCache() {
        // Reverses the name used for playback: the file at localPath is moved to the .tts path
        // recorded under videoUrl. For example, /d/v.mp4 becomes /d/v.tts, whether it came from
        // getCachedPath or straight from a download.
        if (getIntent().getIntExtra("id", 0) == 0) {//id==0 为暂存
            if (!TextUtils.isEmpty(localPath)) {
                //已缓存过
                if (CommunityState.getInstance().getCacheMap().containsKey(videoUrl)) {
                    String cachedPath = CommunityState.getInstance().getCacheMap().get(videoUrl);
                    File old = new File(localPath);
                    File newFile = new File(cachedPath);
                    old.renameTo(newFile);
                }
            }


        }
    }

    /**
     * 加载视频
     */
    private void loadVideo() {
        // getCachedPath may rename a cached .tts file. It returns null when there is no usable
        // cache, and it drops stale entries along the way.
        localPath = VideoCacheManager.getInstance().getCachedPath(CommunityState.getInstance().getTabKey(), videoUrl);
        if (TextUtils.isEmpty(localPath)) {//无缓存
            downloadVideo(videoUrl);
        } else {//有缓存
            coverImage.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            playVideo(localPath);
        }
    }


    /**
     * 查看视频
     *
     * @param id 帖子ID
     */
    /**
     * Plays the video that the card last handed to VideoUrlInfo, reporting the view for cardId.
     */
    public static void open(Context context, String cardId) {
        // No id extra is set, so onCreate reads 0 and takes the cached-or-download branch.
        Intent intent = new Intent(context, VideoShowActivity.class);
        intent.putExtra("video", VideoUrlInfo.getInstance().getHttpUrl());
        intent.putExtra("cardId", cardId);
        context.startActivity(intent);
    }

    /**
     * Builds a JSON object with card_ID, and adds user_id only for a logged-in user. A
     * JSONException is printed and the method carries on.
     */
    public static void reportVideoView(final String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("card_ID", id);
            if (UserSession.getInstance().isLoggedIn()) {
                object.put("user_id", UserSession.getInstance().getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.logDebugWithTag("cy857", "--channel:" + "播放视频帖子");

    }

    /**
     * 下载视频
     *
     * @param url 视频地址
     */
    private void downloadVideo(String url) {
        // Kept in a field so onDestroy can detach the listener; a new callback replaces any
        // earlier one.
        downloadCallback = new DownloadCallback(new VideoDownloadListener(this));
        DownloadTask task = DownloadManager.getInstance().createDownloadRequest(url,
                null, CommunityState.getInstance().getTabKey(), true, true, false,
                downloadCallback);
        //启动下载任务
        DownloadManager.getInstance().startDownload(App.getInstance(), task);
    }


    final void playVideo(String path) {
        // An empty or null path does nothing. Each call makes a fresh controller and hands the
        // player to VideoPlayerManager, so onPause and the release calls can reach it.
        if (!TextUtils.isEmpty(path)) {
            //设置视频的路径
            player.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
            player.setUp(path, null);
            //创建控制器
            controller = new VideoController(context, true);
            player.setController(controller);
            player.start();
            player.setLooping(true);

            controller.setHideFullBtn(true);
            VideoPlayerManager.getInstance().setPlayer(player);
        }
    }


    @Override
    public void onBackPressed() {
        // A playing player is paused and released directly before the manager's own release runs.
        if (player.isPlaying()) {
            player.pause();
            player.release();
        }
        VideoPlayerManager.getInstance().releasePlayer();

        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);


        coverImage = findViewById(R.id.video_pic);
        loadingBar = findViewById(R.id.progressBars);
        this.reportVideoView(getIntent().getStringExtra("cardId"));

        player = findViewById(R.id.video_layer);

        backButton = findViewById(R.id.video_camera_back);
        backButton.setOnClickListener(backClickListener);

        videoUrl = getIntent().getStringExtra("video");
        if (getIntent().getIntExtra("id", 0) == 0) {
            backButton.setVisibility(View.GONE);
            // The size is applied only when both extras are non-zero. Note that height is passed as
            // setVideoSize's first parameter, videoH.
            if (getIntent().getIntExtra("videoW", 0) != 0 && getIntent().getIntExtra("videoH", 0) != 0) {
                setVideoSize(getIntent().getIntExtra("videoH", 0), getIntent().getIntExtra("videoW", 0));
            }


            Glide.with(this).load(getIntent().getStringExtra("videoImage")).into(coverImage);
            loadVideo();
        } else {
            // Places the back button 15dp from the left and 15dp below the status bar. For
            // example, a 72px status bar at 3x density gives a top margin of 72 + 45 = 117px.
            int topMargin = DisplayUtils.getStatusBarHeight() + DisplayUtils.dp2px(15.0F);
            backButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
            params.leftMargin = DisplayUtils.dp2px(15.0F);
            params.topMargin = topMargin;
            backButton.setLayoutParams(params);

            coverImage.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            this.playVideo(videoUrl);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The download goes on without this screen; when it ends it must not play on this dead
        // screen's player nor keep the screen.
        if (downloadCallback != null) {
            downloadCallback.setListener(null);
        }

        VideoPlayerManager.getInstance().releasePlayer();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses through the manager's player, which is the one playVideo registered.
        if (player.isPlaying()) {
            VideoPlayerManager.getInstance().getPlayer().pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // moveToCache runs on every stop, so a cached or downloaded video's file returns to its
        // .tts name once the screen is no longer visible.
        moveToCache();
        LogUtil.logDebugWithTag("cy--10000", "112行非网络请求");
    }

    private void setVideoSize(int videoH, int videoW) {
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        // A zero in either dimension falls back to 300dp high and full width; otherwise the values
        // are used as pixel sizes.
        if (videoH == 0 || videoW == 0) {
            params.height = DisplayUtils.dp2px(300.0F);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params = coverImage.getLayoutParams();
            params.height = videoH;
            params.width = videoW;
        }

        coverImage.setLayoutParams(params);
    }
}
