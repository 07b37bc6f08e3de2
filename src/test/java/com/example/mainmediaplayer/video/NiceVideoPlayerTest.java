/*
 * Plays a registered media file through NiceVideoPlayer, using the native player type and a
 * VideoController. The tests drive it by taps on the controller and by calls on
 * VideoPlayerManager, the singleton that holds the current player. ShadowMediaPlayer serves the
 * file as a 3000 ms clip that takes 10 ms to prepare, so idling the main looper advances
 * preparation and playback. tearDown releases the manager's player so that no test inherits
 * another's.
 */
package com.example.mainmediaplayer.video;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NiceVideoPlayerTest {
    private static final String PATH = "/sdcard/video/a.mp4";
    private Activity activity;

    @Before
    public void setUp() {
        // MediaInfo takes the duration, 3000 ms, and the preparation delay, 10 ms, for this data
        // source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(PATH), null),
                new ShadowMediaPlayer.MediaInfo(3000, 10));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The manager is a singleton, so its player is released after every test.
        VideoPlayerManager.getInstance().releasePlayer();
    }

    private NiceVideoPlayer newPlayer() {
        NiceVideoPlayer player = new NiceVideoPlayer(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(player);
        player.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        player.setUp(PATH, null);
        VideoController controller = new VideoController(activity, true);
        player.setController(controller);
        return player;
    }

    private static void prepare() {
        // 20 ms of main-looper time is longer than the 10 ms preparation delay, so a started
        // player is prepared and playing afterwards.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    @Test
    public void controllerTapsDriveThePlayerThroughItsStates() {
        NiceVideoPlayer player = newPlayer();
        VideoController controller = player.getController();
        assertTrue(player.isIdle());

        // A tap on the centre button from idle starts preparation; playback begins only once the
        // looper passes the delay.
        StandInSession.tap(controller.centerButton);
        assertTrue(player.isPreparing());
        prepare();
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, controller.centerButton.getVisibility());
        assertEquals(3000, player.getDuration());

        // While it plays the button is gone; a tap on the picture pauses.
        StandInSession.tap(controller);
        assertTrue(player.isPaused());
        assertEquals(View.VISIBLE, controller.centerButton.getVisibility());

        StandInSession.tap(controller.centerButton);
        assertTrue(player.isPlaying());

        // 3100 ms passes the end of the 3000 ms clip, so the player completes; tapping the centre
        // button then plays it again.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertTrue(player.isCompleted());
        StandInSession.tap(controller.centerButton);
        assertTrue(player.isPlaying());
    }

    @Test
    public void loopingPlayerNeverCompletes() {
        NiceVideoPlayer player = newPlayer();
        player.start();
        // Looping is set after start but before preparation finishes, and it still keeps the
        // player playing past the clip end.
        player.setLooping(true);
        prepare();
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertTrue(player.isPlaying());
    }

    @Test
    public void missingFileEndsInErrorAndReleaseReturnsToIdle() {
        NiceVideoPlayer player = newPlayer();
        player.setUp("/sdcard/video/missing.mp4", null);
        // The exception is registered for the new path, so start fails at once, without idling,
        // and leaves the player in error; release then returns it to idle.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("/sdcard/video/missing.mp4"), null), new java.io.IOException("no file"));
        player.start();
        assertTrue(player.isError());
        player.release();
        assertTrue(player.isIdle());
    }

    @Test
    public void fullScreenMovesThePictureAndBackLeavesIt() {
        NiceVideoPlayer player = newPlayer();
        VideoController controller = player.getController();
        // With the full-screen button hidden in the normal view, entering full screen shows it and
        // leaving hides it again.
        controller.setHideFullBtn(true);
        assertEquals(View.GONE, controller.fullButton.getVisibility());
        VideoPlayerManager.getInstance().setPlayer(player);

        player.enterFullScreen();
        assertTrue(player.isFullScreen());
        assertEquals(View.VISIBLE, controller.fullButton.getVisibility());
        // In full screen the player has no children because the picture has moved out; leaving
        // puts its one child back.
        assertEquals(0, player.getChildCount());

        // The first back press exits full screen and reports that it was handled; the second, with
        // nothing to exit, returns false.
        assertTrue(VideoPlayerManager.getInstance().onBackPressed());
        assertFalse(player.isFullScreen());
        assertEquals(1, player.getChildCount());
        assertEquals(View.GONE, controller.fullButton.getVisibility());
        assertFalse(VideoPlayerManager.getInstance().onBackPressed());
    }

    @Test
    public void managerPausesOnlyPlayingAndReleasesAReplacedPlayer() {
        NiceVideoPlayer first = newPlayer();
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        manager.setPlayer(first);
        // pausePlayer leaves an idle player idle; only a playing player is paused.
        manager.pausePlayer();
        assertTrue(first.isIdle());

        first.start();
        prepare();
        manager.setPlayer(first);
        assertTrue(first.isPlaying());
        manager.pausePlayer();
        assertTrue(first.isPaused());
        // exitFullScreen resumes the paused player even though it never entered full screen.
        manager.exitFullScreen();
        assertTrue(first.isPlaying());

        NiceVideoPlayer second = newPlayer();
        // Setting a different player releases the previous one back to idle.
        manager.setPlayer(second);
        assertTrue(first.isIdle());
        assertSame(second, manager.getPlayer());
    }
}
