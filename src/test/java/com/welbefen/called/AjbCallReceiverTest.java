/*
 * Checks that a call arriving while the app's process counts as cached is raised as a notification
 * whose full-screen intent opens the called screen with the call's host and UDP port, and that
 * this screen, created over a locked keyguard, shows the intercom fragment. The process state and
 * the ringback's length are set on Robolectric's shadows before the launch, and the main looper is
 * idled so posted work runs before the notification is read.
 */
package com.welbefen.called;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.obdavex.app.supercommunity.mvp.module.talk.activity.CalledActivity;
import com.obdavex.app.supercommunity.mvp.module.talk.fragment.CalledAjbFragment;
import com.welbefen.call.util.CallUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

/** The intercom's native video decoder (libffmpegtest) is played by the host: no library, no frames. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.welbefen.ffmpeg")
public class AjbCallReceiverTest {

    @Test
    public void aCallInTheBackgroundGoesThroughTheReceiverToTheCalledScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        // IMPORTANCE_CACHED marks the process as not in the foreground; Robolectric's
        // ActivityManager then reports only the process list set here.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        // The host's media player plays the screen's ringback as two seconds long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Of the two ports, 9091 is the one the test expects back as UDP_PORT; 6081 is not
        // checked.
        CallUtils.launchCallScreen(app, "127.0.0.1", 6081, 9091, 1);
        // Runs what the launch posted to the main looper, so the notification exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first notification is read, so the call must be the first one posted.
        Notification call = shadowOf(notifications).getAllNotifications().get(0);
        // getSavedIntent gives the Intent the PendingIntent was built from, letting the test check
        // its target and extras without sending it.
        Intent open = shadowOf(call.fullScreenIntent).getSavedIntent();
        assertEquals(CalledActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("127.0.0.1", open.getStringExtra("HOST_IP"));
        assertEquals(9091, open.getIntExtra("UDP_PORT", 0));

        // The call screen comes up over the lock screen, where it asks to dismiss it.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // Building the screen from the notification's Intent gives it the same extras the
        // notification would deliver.
        CalledActivity screen = Robolectric.buildActivity(CalledActivity.class, open).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(
                com.obdavex.app.supercommunity.R.id.fragment_content) instanceof CalledAjbFragment);
    }
}
