package com.obdavex.app.supercommunity.mvp.module.talk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.melsatra.dongsdk.DongSDKProxy;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.call.CallDispatcher;
import com.obdavex.app.supercommunity.mvp.module.talk.activity.CalledActivity;
import com.welbefen.call.util.CallUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The door station's video stream is played by a socket of the test; the native video decoder
 * (libffmpegtest) by the host, and the two-way audio engine by its stand-in (CallSession). The host's
 * media player plays any sound it is given as two seconds long.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.welbefen.ffmpeg")
public class CalledAjbFragmentTest {

    @Test
    public void theCalledScreenWatchesTheDoorStationAnsweringOpensTheTalkAndHangingUpClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front, so no permission request stops the answer.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every sound the host plays reports 2000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every player created is kept. The last one is the ringback.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Port 0 takes a free port. The backlog is one connection, and the socket is bound to
        // loopback only.
        try (ServerSocket station = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // accept gives up after 10 s, so a missing video link fails instead of hanging the
            // run.
            station.setSoTimeout(10000);
            CallUtils.launchCallScreen(app, "127.0.0.1", station.getLocalPort(), 9091, 1);
            Intent call = shadowOf(app).getNextStartedActivity();
            // The started intent is made explicit for CalledActivity and keeps its extras for the
            // controller.
            call.setClass(app, CalledActivity.class);
            // The call screen comes up over the lock screen, where it asks to dismiss it.
            shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
            CalledActivity screen = Robolectric.buildActivity(CalledActivity.class, call).setup().get();
            CalledAjbFragment fragment = (CalledAjbFragment) screen.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_content);
            // While it rings, the screen shows the wait picture and plays the ringback (assets).
            ImageView wait = (ImageView) fragment.videoArea.getChildAt(1);
            assertNotNull(wait.getDrawable());
            assertTrue(players.get(players.size() - 1).isPlaying());

            // The monitor: the screen links to the station's video stream at once.
            try (Socket video = station.accept()) {
                assertTrue(video.isConnected());

                StandInSession.tap(fragment.getView().findViewById(R.id.llyt_answer));
                // The record permission is checked off the main thread; its answer comes back to it.
                StandInSession.await(() -> fragment.answerLayout.getVisibility() == View.INVISIBLE);

                assertEquals(View.VISIBLE, fragment.unlockLayout.getVisibility());
                AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
                assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
                assertTrue(audio.isSpeakerphoneOn());
                // Every broadcast sent is checked, and one SENDCMD is enough.
                boolean accepted = false;
                for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                    accepted |= "com.welbefen.call.SENDCMD".equals(sent.getAction());
                }
                assertTrue("the answer goes to the keep-alive link", accepted);

                // Hanging up ends the talk and closes the call screen.
                StandInSession.tap(fragment.getView().findViewById(R.id.llyt_hang_up));
                // Runs the main-thread tasks the hang-up posts within 500 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                assertTrue(screen.isFinishing());
                // Hanging up puts the audio mode back to normal.
                assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
            }
        }
    }

    /** The second vendor's device SDK: its native library (MobClientSDK) is played by the host, no device answers. */
    @Test
    public void aSecondVendorPushOpensTheAoLiScreenWhichLogsTheDeviceAccountIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Logging out first makes the later check prove that the screen logged the device account
        // in.
        DongSDKProxy.loginOut();
        // supplierKey=aoli routes the call to the AoLi fragment.
        CallDispatcher.dispatchCall(app, "来电", Uri.parse(
                "rfzizai://call?action=videocall&supplierKey=aoli&userRoomNO=0102&deviceId=7&doorstr=1&roomstr=102"));

        Intent call = shadowOf(app).getNextStartedActivity();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        CalledActivity screen = Robolectric.buildActivity(CalledActivity.class, call).setup().get();

        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_content)
                instanceof CalledAoLiFragment);
        assertTrue(DongSDKProxy.initCompleteDongAccount());
        // The screen is finished so it does not stay open past the test.
        screen.finish();
    }
}
