/*
 * Drives the card publish screen and a card's own screen under Robolectric, then checks the
 * outcome through the backend's card search. Each test runs against a freshly logged-in session
 * that setUp makes and tearDown stops. publish opens CommunityCommentActivity in publish mode with
 * a show type and some text, and picture writes a small PNG into the cache folder. After tapping
 * the title bar's right text, tests wait for the activity to finish before searching, because find
 * expects exactly one matching card.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.d.lib.album.activity.AlbumActivity;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A card posted with text and a picture, or with a video, from the publish screen reaches the backend, and
 * like then unlike on a card's screen move its count at the backend and on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunityCardTest {
    /**
     * Holds the server and login for one test; tearDown stops it after every test.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // A new session for each test, logged in before any screen opens; find later reads the
        // access token from UserSession.
        session = new StandInSession();
        session.logIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aCardPostedWithTextAndAPictureIsAtTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommunityCommentFoundFragment fragment = publish(0, "楼下新开了一家面包店");
        CommunityCommentActivity activity = (CommunityCommentActivity) fragment.requireActivity();
        // Tapping grid item 0 brings up the media dialog, whose btn_pic starts the album for a
        // result.
        StandInSession.tapItem(fragment.getView().<android.widget.GridView>findViewById(R.id.community_comment_gridview), 0);
        StandInSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pic));
        // The album start may not be queued the moment the tap returns, so the test waits for it
        // before taking it.
        StandInSession.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(picture("bakery.png")));
        // Hands the album's result back as one picked file, as a Uri list under
        // AlbumActivity.EXTRA_RESULT.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(AlbumActivity.EXTRA_RESULT, picked));

        // The right title bar text submits the card.
        StandInSession.tap(fragment.getView().findViewById(R.id.title_bar_right_txt));
        // The screen closes once the backend has taken the card.
        StandInSession.await(activity::isFinishing);

        // The search must match exactly one card, so the word has to be unique among the backend's
        // cards.
        CardBean card = find("面包店");
        assertEquals("阳光花园", card.getString("communityName"));
        List<?> images = card.getJSONArray("imageList");
        assertEquals(1, images.size());
        // The picture is referenced by a URL under the server's /files/ path, not by the local
        // file path.
        assertTrue(images.get(0).toString().startsWith(session.server.url() + "/files/"));
    }

    @Test
    public void aCardPostedWithAVideoIsAtTheBackend() throws Exception {
        CommunityCommentFoundFragment fragment = publish(1, "小区的樱花开了");
        CommunityCommentActivity activity = (CommunityCommentActivity) fragment.requireActivity();
        // The video screen opens at once; it hands back the recorded clip and its cover.
        ShadowActivity.IntentForResult recorder = shadowOf(activity).getNextStartedActivityForResult();
        // Width and height go in as strings and the duration as a long; the next test leaves out
        // the size to reach the refusal.
        shadowOf(activity).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent()
                .putExtra("videoPath", picture("blossom.mp4").getPath()).putExtra("videoCoverPath", picture("blossom.png").getPath())
                .putExtra("videoWidth", "640").putExtra("videoHeight", "360").putExtra("videoDuration", 3000L));

        StandInSession.tap(fragment.getView().findViewById(R.id.title_bar_right_txt));
        StandInSession.await(activity::isFinishing);

        CardBean card = find("樱花");
        // atype v marks a video card, and the width 640 given as a string comes back as a number.
        assertEquals("v", card.getString("atype"));
        assertTrue(card.getJSONObject("video").getString("videoUrl").startsWith(session.server.url() + "/files/"));
        assertEquals(640, card.getJSONObject("video").getIntValue("videoWidth"));
    }

    @Test
    public void aVideoHandedBackWithoutItsSizeIsRefusedAndTheScreenFreed() throws Exception {
        CommunityCommentFoundFragment fragment = publish(1, "小区的樱花开了");
        CommunityCommentActivity activity = (CommunityCommentActivity) fragment.requireActivity();
        ShadowActivity.IntentForResult recorder = shadowOf(activity).getNextStartedActivityForResult();
        // The same result as above, but without videoWidth and videoHeight.
        shadowOf(activity).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent()
                .putExtra("videoPath", picture("blossom.mp4").getPath()).putExtra("videoCoverPath", picture("blossom.png").getPath())
                .putExtra("videoDuration", 3000L));

        StandInSession.tap(fragment.getView().findViewById(R.id.title_bar_right_txt));
        // Waiting for the toast text also waits out the submit step that shows the loading dialog.
        StandInSession.await(() -> "视频尺寸不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog shown for the upload is gone again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The publish screen's worker thread compresses a picture itself; only the upload goes to the UI thread. */
    @Test
    public void aPictureIsCompressedOnTheWorkerThread() throws Exception {
        CommunityCommentFoundFragment fragment = publish(0, "楼下新开了一家面包店");
        // The runnable gets the fragment, the source path, two empty lists and index 0; start and
        // then join make it finish before the file check.
        Thread worker = new Thread(new ImageCompressRunnable(fragment, picture("bakery.png").getPath(), new ArrayList<>(), new ArrayList<>(), 0));
        worker.start();
        worker.join();
        // The UI thread has not run since, so the compressed file can only come from the worker.
        assertTrue(new File(App.getInstance().getCacheDir(), "123.jpg").isFile());
    }

    /** The publish screen as the publish popup opens it (0 pictures, 1 video), with the text typed. */
    private static CommunityCommentFoundFragment publish(int showType, String text) {
        // Both storage permissions are granted before the activity is built, so the screen starts
        // with them already held.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(app, CommunityCommentActivity.class)
                .putExtra("type", CommunityCommentActivity.TYPE_COMMENT_FOUND_PUBLISH)
                .putExtra("showType", showType)
                .putExtra("publishCommunity", "阳光花园");
        // setup takes the activity through create, start and resume, so the fragment is already
        // attached in enpty_frame_layout when it is looked up.
        CommunityCommentActivity activity = Robolectric.buildActivity(CommunityCommentActivity.class, open).setup().get();
        CommunityCommentFoundFragment fragment = (CommunityCommentFoundFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.enpty_frame_layout);
        TextView category = fragment.getView().findViewById(R.id.community_comment_type);
        // The category label reaching 邻里互助 is the sign that the screen has loaded.
        StandInSession.await(() -> "邻里互助".equals(category.getText().toString()));
        ((EditText) fragment.getView().findViewById(R.id.community_comment_edittext)).setText(text);
        return fragment;
    }

    /** A small picture file in the cache folder (its bytes stand for any media file). */
    private static File picture(String name) throws Exception {
        // The same name in the same folder is overwritten, so each call gives a new file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 ARGB bitmap saved as PNG at quality 100 gives a small valid image; the
            // .mp4 names get these PNG bytes too.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void likeThenUnlikeMovesTheCountAtTheBackendAndOnScreen() {
        // cardWith gives the id of a card containing 钥匙, whose like count starts at 0.
        int cardId = session.cardWith("钥匙");
        // Opens that card's screen through the helper in CommunityCommentFragmentTest.
        CommunityCommentFragment fragment = CommunityCommentFragmentTest.open(cardId);
        TextView count = fragment.getView().findViewById(R.id.btn_like);
        assertEquals("0", count.getText().toString());

        // Each tap on btn_like_layout toggles the like: the count on screen goes from 0 to 1 and
        // back to 0, and likes checks the backend after each change.
        StandInSession.tap(fragment.getView().findViewById(R.id.btn_like_layout));
        StandInSession.await(() -> "1".equals(count.getText().toString()));
        assertEquals(1, likes("钥匙"));

        StandInSession.tap(fragment.getView().findViewById(R.id.btn_like_layout));
        StandInSession.await(() -> "0".equals(count.getText().toString()));
        assertEquals(0, likes("钥匙"));
    }

    private static int likes(String word) {
        // Reads likeCount from the single card that the search finds for the word.
        return find(word).getIntValue("likeCount");
    }

    /** The one card the backend holds with the word, as the card search answers it. */
    private static CardBean find(String word) {
        // The search asks for page "0" with an empty last filter; the recorder's done flag is what
        // the wait checks.
        StandInSession.Recorder<CommunityQueryCardEntityWrapper> search = new StandInSession.Recorder<CommunityQueryCardEntityWrapper>() {};
        CommunityApi.getInstance().searchCardInfo(UserSession.getInstance().getAccessToken(), word, "0", "", search, null);
        StandInSession.await(() -> search.done);
        // Exactly one match is required, so a word that also appears on another card fails here
        // rather than returning the wrong card.
        assertEquals(1, search.result.getData().getCardInfoPageList().getList().size());
        return search.result.getData().getCardInfoPageList().getList().get(0);
    }
}
