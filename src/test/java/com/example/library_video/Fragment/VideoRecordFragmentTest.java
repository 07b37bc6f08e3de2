/*
 * Robolectric tests of the video record screen, each starting VideoActivity in record mode with
 * the storage, camera and audio permissions already granted. They check that recreating the
 * activity leaves a single VideoRecordFragment. They check that deleting the last recorded segment
 * rolls the total time, the segment index and the segment file back to the previous segment. They
 * check that the finish button joins the recorded segments and starts the preview with the joined
 * file. The tests set up segments by writing the fragment's fields directly rather than by
 * recording.
 */
package com.example.library_video.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaFormat;

import androidx.fragment.app.Fragment;

import com.example.library_video.R;
import com.example.library_video.activity.VideoActivity;
import com.example.library_video.activity.VideoFragmentActivity;
import com.example.library_video.constant.PathConfig;
import com.example.library_video.widget.CircularProgressView;
import com.obdavex.app.supercommunity.Fragment.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordFragmentTest {

    /**
     * Builds the record screen and returns its only fragment, failing unless exactly one
     * VideoRecordFragment is attached. The permissions are granted before setup so they are
     * already held when the activity is created.
     */
    private static VideoRecordFragment startRecordScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        intent.putExtra("type", VideoActivity.TYPE_RECORD);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // Fragment commits made during setup may still be queued; running them lets getFragments
        // see the added fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof VideoRecordFragment);
        return (VideoRecordFragment) fragments.get(0);
    }

    @Test
    public void aRecreatedRecordScreenHasOneRecorder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        intent.putExtra("type", VideoActivity.TYPE_RECORD);
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();

        // recreate saves state, then destroys and rebuilds the activity. A count of one shows that
        // the restored fragment is not joined by a second one added when the new activity starts.
        controller.recreate();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof VideoRecordFragment);
    }

    @Test
    public void deletingTheLastSegmentGoesBackToTheTimeRecordedBeforeIt() throws IOException {
        VideoRecordFragment fragment = startRecordScreen();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File first = new File(dir, "segment_1.mp4");
        File second = new File(dir, "segment_2.mp4");
        // createNewFile returns false for a file that already exists, so a leftover file fails the
        // test here instead of later.
        assertTrue(first.createNewFile());
        assertTrue(second.createNewFile());
        // Each segment keeps the total time at its end.
        fragment.segments.add(fragment.new RecordedSegment(1, first.getPath(), 4000));
        fragment.segments.add(fragment.new RecordedSegment(2, second.getPath(), 9000));
        fragment.recordedDuration = 9000;
        // Index 3 is the next segment to record after segments 1 and 2; after the delete it is
        // expected to be 2.
        fragment.setRecordIndex(3);
        fragment.paused = true;
        fragment.recordProgress.setState(CircularProgressView.STATE_RUNNING);

        fragment.deleteLastSegment();
        // Runs any work the delete posted to the main looper before the checks below.
        ShadowLooper.idleMainLooper();

        assertEquals(1, fragment.segments.size());
        assertEquals(4000, fragment.recordedDuration);
        assertEquals(2, fragment.recordIndex);
        assertFalse(second.exists());
        assertTrue(first.exists());
        // 4000 ms is shown as seconds, with two digits on each side of the point.
        assertEquals("04.00 s", fragment.recordDuration.getText().toString());
    }

    /** The finish button of a paused recording joins its segments and hands the video on to the preview. */
    @Test
    public void finishJoinsTheSegmentsAndOpensThePreviewOfTheVideo() throws InterruptedException {
        VideoRecordFragment fragment = startRecordScreen();
        MediaFormat avc = MediaFormat.createVideoFormat("video/avc", 320, 240);
        for (int i = 1; i <= 2; i++) {
            String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "segment_" + i + ".mp4").getPath();
            // No file is written here; each segment exists only as a media extractor track holding
            // 4096 bytes of video.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), avc, new byte[4096]);
            fragment.segments.add(fragment.new RecordedSegment(i, path, 4000 * i));
        }
        fragment.recordedDuration = 8000;
        fragment.paused = true;

        // Waits 600 ms first so the tap is not dropped as coming within half a second of an
        // earlier one.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        StandInSession.tap(fragment.getView().findViewById(R.id.video_record_btn_finish_layout));
        Intent preview = null;
        // Polls for about ten seconds at most. The sleep gives work on other threads time between
        // runs of the main looper, and getNextStartedActivity returns null until the preview has
        // been started.
        for (int i = 0; i < 1000 && preview == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            preview = shadowOf(fragment.getActivity()).getNextStartedActivity();
        }
        assertEquals(VideoFragmentActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(VideoFragmentActivity.TYPE_PREVIEW, preview.getShortExtra("type", (short) 0));
        // The joined video is expected under a fixed name in PathConfig.videoDir, and the file
        // itself must exist, not only the path.
        String joined = new File(PathConfig.videoDir, "primeval_video.mp4").getPath();
        assertEquals(joined, preview.getStringExtra("path"));
        assertTrue(new File(joined).isFile());
    }
}
