/*
 * Drives the photo grid of FeedbackFragment inside CommonThirdActivity, opened with TYPE_FEEDBACK.
 * The first tap on cell 0 must start AlbumActivity for a result, limited to one photo. The test
 * then plays the album by writing a real PNG into the cache and returning its Uri as the result.
 * The fragment must record the file's path in imagePaths. A second tap on the same cell must then
 * open PhotoPreviewActivity with that one path.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.d.lib.album.activity.AlbumActivity;
import com.d.lib.album.activity.PhotoPreviewActivity;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonThirdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The album's own screen is played by the test: it answers with one picked photo. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPhotoTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        session.logIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aPhotoPickedFromTheAlbumJoinsTheFeedbackAndOpensInThePreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(app, CommonThirdActivity.class).putExtra("type", CommonThirdActivity.TYPE_FEEDBACK);
        CommonThirdActivity activity = Robolectric.buildActivity(CommonThirdActivity.class, open).setup().get();
        FeedbackFragment fragment = (FeedbackFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.enpty_frame_layout);

        StandInSession.tapItem(fragment.imageGrid, 0);
        // The album may start after the tap returns, so the test polls for it; peek leaves the
        // request in place, so the get on the next line still returns it.
        StandInSession.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // A missing extra reads as 0 and fails, so the limit must be given as exactly one.
        assertEquals(1, album.intent.getIntExtra(AlbumActivity.EXTRA_MAX_SELECTABLE, 0));

        File photo = new File(app.getCacheDir(), "door.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 ARGB bitmap is compressed to PNG, giving the Uri a real image file; the
            // quality argument of 100 has no effect for PNG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        // The recorded album intent is passed back, so the result reaches the fragment with the
        // request it started.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(AlbumActivity.EXTRA_RESULT, picked));
        // The fragment stores the file path taken from the file Uri, not the Uri string, so the
        // list equals the single path.
        assertEquals(List.of(photo.getPath()), fragment.imagePaths);

        // Cell 0 now holds the photo, so the same tap opens the preview instead of the album.
        StandInSession.tapItem(fragment.imageGrid, 0);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(List.of(photo.getPath()), preview.getStringArrayListExtra("com.d.lib.album.EXTRA_URLS"));
    }
}
