package com.obdavex.app.supercommunity.mvp.module.video;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.example.mainmediaplayer.video.NiceVideoPlayer;
import com.example.mainmediaplayer.video.VideoPlayerManager;
import com.obdavex.app.download2.DownloadManager;
import com.obdavex.app.service.DownloadSerivce;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.stub.server.BackendServer;
import com.obdavex.stub.server.Req;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** A card's video is fetched into the cache and played by the show screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoShowActivityTest {

    private final BackendServer server = new BackendServer();
    private ServiceController<DownloadSerivce> service;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cardVideoIsDownloadedThenPlayed() throws Exception {
        VideoShowActivity activity = openCardVideo().get();
        NiceVideoPlayer player = activity.findViewById(R.id.video_layer);
        // The cover takes the video's own width and height.
        assertEquals(320, activity.findViewById(R.id.video_pic).getLayoutParams().width);
        assertEquals(180, activity.findViewById(R.id.video_pic).getLayoutParams().height);
        startDownload();

        for (int i = 0; i < 500 && VideoPlayerManager.getInstance().getPlayer() != player; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertSame(player, VideoPlayerManager.getInstance().getPlayer());
        assertNotNull(player.getUrl());
        assertEquals(2048, new File(player.getUrl()).length());
    }

    /** A screen left before its video has come starts no playback on its dead player when it comes. */
    @Test
    public void leavingBeforeTheVideoComesPlaysNothing() throws Exception {
        ActivityController<VideoShowActivity> screen = openCardVideo();
        NiceVideoPlayer player = screen.get().findViewById(R.id.video_layer);
        screen.pause().stop().destroy();
        startDownload();
        // The service drops the task once it has reported it done.
        StandInSession.await(() -> DownloadManager.getInstance().getDownloadTask(server.url() + "/files/clip.mp4") == null);
        assertNotSame(player, VideoPlayerManager.getInstance().getPlayer());
    }

    /**
     * The show screen on a card's video at the stand-in (the extras a card's video tap puts,
     * CardVideoClickListener), with the download service bound as on a phone.
     */
    private ActivityController<VideoShowActivity> openCardVideo() throws Exception {
        String base = server.start(0);
        // The download manager is process-wide; a fresh one binds to this test's service.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        EnvHelper.pointAt(base);
        server.store().files.put("clip.mp4", new Req.Part("clip.mp4", "video/mp4", new byte[2048]));

        App app = App.getInstance();
        service = Robolectric.buildService(DownloadSerivce.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadSerivce.class),
                service.get().onBind(new Intent()));

        Intent intent = new Intent(app, VideoShowActivity.class)
                .putExtra("id", 0)
                .putExtra("video", base + "/files/clip.mp4")
                .putExtra("cardId", "7")
                .putExtra("videoW", 320)
                .putExtra("videoH", 180);
        return Robolectric.buildActivity(VideoShowActivity.class, intent).setup();
    }

    /** The service takes the download the show screen asked it for. */
    private void startDownload() {
        service.withIntent(shadowOf(App.getInstance()).getNextStartedService()).startCommand(0, 1);
    }

    /** The publish screen shows its recorded video (id 5); the back button, once confirmed, deletes it. */
    @Test
    public void backOnTheRecordedVideoDeletesItOnceConfirmed() {
        Intent intent = new Intent(App.getInstance(), VideoShowActivity.class)
                .putExtra("id", 5)
                .putExtra("video", "/sdcard/video/ultimately_video.mp4");
        VideoShowActivity activity = Robolectric.buildActivity(VideoShowActivity.class, intent).setup().get();

        StandInSession.tap(activity.findViewById(R.id.video_camera_back));
        StandInSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_btn2));
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isDelete", false));
    }
}
