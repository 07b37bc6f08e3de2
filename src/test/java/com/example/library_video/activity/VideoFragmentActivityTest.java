/*
 * Robolectric tests of VideoFragmentActivity, which shows the video screens as fragments in one
 * frame. Each new intent adds a screen on top and hides the one below it. Back removes the top
 * screen and shows the previous one, and it finishes the activity when only one screen is left.
 * The long test walks the whole flow from the recorder: it picks a video from a test media
 * provider, tailors it, chooses a cover and finishes, with Robolectric's media shadows supplying
 * tracks, frames and metadata, then checks the result the recorder returns. The helpers do the
 * steps: tap waits out the tap delay, follow delivers each started screen as a new intent, top
 * finds the shown screen and await polls the main looper.
 */
package com.example.library_video.activity;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.example.library_video.Fragment.VideoPreviewFragment;
import com.example.library_video.Fragment.VideoSelectFragment;
import com.example.library_video.R;
import com.example.library_video.constant.PathConfig;
import com.example.library_video.util.VideoUtilsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentActivityTest {

    /**
     * The type is put as a short, matching the getShortExtra reads in these tests; the path may be
     * null, as it is for the select screen.
     */
    private static Intent intent(short type, String path) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, VideoFragmentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("path", path);
        return intent;
    }

    private static List<Fragment> fragments(VideoFragmentActivity activity) {
        // Runs queued commits first so the list reflects the screens added by setup or by
        // newIntent.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().getFragments();
    }

    @Test
    public void opensThePreviewOfTheVideoACardHandsOver() {
        // As CardListItem_5_Resale starts it: type 1 with the video's address.
        VideoFragmentActivity activity = Robolectric.buildActivity(VideoFragmentActivity.class,
                intent(VideoFragmentActivity.TYPE_PREVIEW, "https://example.com/card.mp4")).setup().get();

        List<Fragment> added = fragments(activity);
        assertEquals(1, added.size());
        assertTrue(added.get(0) instanceof VideoPreviewFragment);
        // The address reaches the preview's arguments unchanged.
        assertEquals("https://example.com/card.mp4", added.get(0).getArguments().getString("path"));
        assertTrue(added.get(0).isVisible());
    }

    @Test
    public void backShowsThePreviousScreenAgainAndLeavesFromTheFirst() {
        ActivityController<VideoFragmentActivity> controller = Robolectric.buildActivity(VideoFragmentActivity.class,
                intent(VideoFragmentActivity.TYPE_SELECT, null)).setup();
        VideoFragmentActivity activity = controller.get();
        // The preview arrives as a new intent on the same activity, so the select screen stays
        // added but is hidden under it.
        controller.newIntent(intent(VideoFragmentActivity.TYPE_PREVIEW, "/sdcard/DCIM/picked.mp4"));
        assertEquals(2, fragments(activity).size());
        assertTrue(fragments(activity).get(0).isHidden());

        backShowsTheSelectScreen(activity);

        // With only the select screen left, back closes the activity instead of removing the
        // screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedScreenKeepsItsScreensAndBackStillShowsThePreviousOne() {
        ActivityController<VideoFragmentActivity> controller = Robolectric.buildActivity(VideoFragmentActivity.class,
                intent(VideoFragmentActivity.TYPE_SELECT, null)).setup();
        controller.newIntent(intent(VideoFragmentActivity.TYPE_PREVIEW, "/sdcard/DCIM/picked.mp4"));

        // Both screens must survive recreation along with their hidden state, because the back
        // check then expects the select screen to be shown again.
        controller.recreate();
        VideoFragmentActivity activity = controller.get();
        assertEquals(2, fragments(activity).size());

        backShowsTheSelectScreen(activity);
    }

    /** Back leaves the select screen shown again, the only one left, and the activity open. */
    private static void backShowsTheSelectScreen(VideoFragmentActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        List<Fragment> left = fragments(activity);
        assertEquals(1, left.size());
        assertTrue(left.get(0) instanceof VideoSelectFragment);
        assertFalse(left.get(0).isHidden());
        assertFalse(activity.isFinishing());
    }

    /**
     * The recorder as the publish screen opens it (type 1): its local video button leads to
     * the select screen, a picked video to tailor, preview and cover, all screens of one
     * VideoFragmentActivity; the composed video goes back to the recorder, which hands it on.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aPickedVideoIsTailoredGivenACoverAndHandedBackByTheRecorder() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ActivityController<VideoActivity> recorder = Robolectric.buildActivity(VideoActivity.class,
                new Intent(app, VideoActivity.class).putExtra("type", (short) 1)).setup();
        // The phone's videos and what its media framework reads from them and from the cut.
        String picked = new File(app.getCacheDir(), "picked.mp4").getPath();
        // The cut and composed videos are expected under fixed names in PathConfig.videoDir, so
        // the shadows are keyed by those paths before any step runs.
        String cut = new File(PathConfig.videoDir, "tailor_video.mp4").getPath();
        String composed = new File(PathConfig.videoDir, "ultimately_video.mp4").getPath();
        MediaFormat avc = MediaFormat.createVideoFormat("video/avc", 320, 240);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(picked), avc, new byte[4096]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(cut), avc, new byte[4096]);
        // Every media player reports an 8000 ms duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        // Ten frames of 8x6 pixels, one every 800,000 µs from 0 to 7,200,000 µs, give the cover
        // screen thumbnails to show.
        for (long us = 0; us < 8000000; us += 800000) {
            ShadowMediaMetadataRetriever.addFrame(cut, us, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        }
        // The composed file reports "320" under key 18; that string is what the recorder's result
        // is expected to carry as the video width.
        ShadowMediaMetadataRetriever.addMetadata(composed, 18, "320");
        // Registers the test provider under MediaStore's authority so media queries reach it. Its
        // rows are static and shared between tests, so they are cleared before the two videos are
        // added.
        Robolectric.buildContentProvider(VideoUtilsTest.MediaProvider.class).create(MediaStore.AUTHORITY);
        VideoUtilsTest.MediaProvider.rows.clear();
        VideoUtilsTest.MediaProvider.rows.add(new Object[]{picked, "picked", 8000L, 4096L, 200L});
        VideoUtilsTest.MediaProvider.rows.add(new Object[]{"/sdcard/DCIM/old.mp4", "old", 5000L, 10L, 100L});

        tap(recorder.get().findViewById(R.id.video_loacl_layout));
        // Replays the intent the recorder started, building the screens activity from it.
        ActivityController<VideoFragmentActivity> screens = Robolectric.buildActivity(VideoFragmentActivity.class,
                shadowOf(recorder.get()).getNextStartedActivity()).setup();
        GridView grid = screens.get().findViewById(R.id.gridview_media_video);
        // Lets the grid load and lay out its cells so getChildAt returns views that have
        // positions.
        shadowOf(Looper.getMainLooper()).idle();
        // Three videos a row: the older one sits beside the newest.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        tap(grid.getChildAt(0));
        follow(screens);
        tap(top(screens).findViewById(R.id.tailor_finish));
        follow(screens);
        tap(top(screens).findViewById(R.id.video_cover_layout));
        follow(screens);
        View cover = top(screens);
        ViewGroup thumbnails = cover.findViewById(R.id.cover_layout);
        // Thumbnails arrive after the cover screen appears, so the test waits for a third one with
        // an image before tapping it.
        await(() -> thumbnails.getChildCount() > 2 && ((ImageView) thumbnails.getChildAt(2)).getDrawable() != null);
        tap(thumbnails.getChildAt(2));
        tap(cover.findViewById(R.id.cover_select_finish));
        tap(top(screens).findViewById(R.id.video_preview_finish));
        await(screens.get()::isFinishing);

        // Pausing and resuming the recorder runs its lifecycle after the screens have finished;
        // its result and finishing state are checked afterwards.
        recorder.pause().resume();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder.get()).getResultCode());
        Intent result = shadowOf(recorder.get()).getResultIntent();
        assertEquals(composed, result.getStringExtra(VideoActivity.KEY_VIDEO_PATH));
        assertEquals("320", result.getStringExtra(VideoActivity.KEY_VIDEO_WIDTH));
        assertTrue(new File(result.getStringExtra(VideoActivity.KEY_COVER_PATH)).isFile());
        assertTrue(recorder.get().isFinishing());
    }

    /** The next video screen reaches the screen on top as a new intent, as the phone does for a single-top activity. */
    private static void follow(ActivityController<VideoFragmentActivity> screens) throws Exception {
        // getNextStartedActivity both returns and removes the started intent, so each call to
        // follow handles exactly one new screen.
        await(() -> shadowOf(screens.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(screens.get()).getNextStartedActivity();
        ActivityInfo info = screens.get().getPackageManager().getActivityInfo(next.getComponent(), 0);
        // The launch mode is read from the manifest; without single top, delivering the intent to
        // the existing activity would not match the phone.
        assertEquals("a new screen on top of the others", ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        screens.newIntent(next);
    }

    /** The shown screen: the last one added to the frame. */
    private static View top(ActivityController<VideoFragmentActivity> screens) {
        // Queued commits from the last new intent are run first, otherwise the previous screen
        // would still be found.
        screens.get().getSupportFragmentManager().executePendingTransactions();
        return screens.get().getSupportFragmentManager().findFragmentById(R.id.enpty_frame_layout).getView();
    }

    /** The video screens drop a tap within half a second of the last one. */
    private static void tap(View view) {
        // 600 ms of main-looper time pass before each tap, longer than the half second within
        // which the screens ignore taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StandInSession.tap(view);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of idling and 10 ms sleeps, about ten seconds, so that work on other
        // threads can finish. The closing assert fails the test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
