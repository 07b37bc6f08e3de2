/*
 * Runs AppraisePresenter and the appraisal screens against a BackendServer started for each test,
 * with a resident logged in by SMS. The first test feeds a bitmap to submitImage and expects
 * success with one loading dialog that is later dismissed. The second fills in the text step and
 * opens the letter step from its recorded intent. It then checks that the letter's page is
 * portrait at phone size and expects the letter's submit to finish both steps. The login is
 * cleared and the server stopped after each test.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.activity.AppraisePropertyActivity;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;
import com.obdavex.app.supercommunity.mvp.data.data.LoginBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.view.square.ReportView;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * Appraise property against the backend stand-in: the drawn appraisal is saved as a picture,
 * uploaded, and sent as the appraisal of the community.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppraisePresenterTest {

    private BackendServer server;

    @Before
    public void setUp() throws IOException {
        server = new BackendServer();
        // EnvHelper.pointAt gets the server's base address before any presenter or screen is made.
        EnvHelper.pointAt(server.start(0));
        LoginBean login = new LoginBean();
        // The SMS login's token becomes the session's access token.
        login.access_token = StandInSession.smsLogin(server, "13955556666");
        UserSession.getInstance().setLoginBean(login);
    }

    @After
    public void tearDown() {
        // UserSession is process-wide, so the login is cleared for later tests.
        UserSession.getInstance().setLoginBean(null);
        server.stop();
    }

    @Test
    public void theAppraisalPictureIsUploadedAndTheAppraisalSent() throws Exception {
        AppraisePresenter presenter = new AppraisePresenter(RuntimeEnvironment.getApplication());
        RecordingView view = new RecordingView();
        presenter.attachView(view);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);

        presenter.submitImage(picture, "1", "1栋101");
        // Waits for either outcome, so a refusal ends the wait and its message shows in the
        // assertion below.
        StandInSession.await(() -> view.success || view.error != null);

        assertTrue("appraisal refused: " + view.error, view.success);
        // One dialog across the whole upload and send, not one per request.
        assertEquals(1, view.loadingShown);
        assertTrue(view.loadingDismissed);
    }

    /** At phone size the letter keeps its portrait page above the templates; its submit sends it and closes both steps. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theAppraisalScreensShowTheLetterAndSendIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        HousekeeperModel housekeeper = new HousekeeperModel();
        housekeeper.communityId = 1;
        housekeeper.communityName = "阳光花园";
        // The community goes in as the JSON text of a HousekeeperModel under ARG_JSON.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppraisePropertyActivity.class)
                .putExtra(AppraisePropertyActivity.ARG_JSON, JSON.toJSONString(housekeeper));
        AppraisePropertyActivity edit = Robolectric.buildActivity(AppraisePropertyActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_content)).setText("物业服务很周到，环境干净整洁");
        StandInSession.tap(edit.findViewById(R.id.tv_title_right));

        // The text step's submit starts the letter step, another AppraisePropertyActivity, built
        // here from the recorded intent.
        AppraisePropertyActivity letter = Robolectric.buildActivity(AppraisePropertyActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        // Idling lets layout run, so the canvas has real sizes to compare.
        shadowOf(Looper.getMainLooper()).idle();
        View canvas = letter.findViewById(R.id.tc_canvas);
        // Portrait means height at least width; on failure the message gives both sizes.
        assertTrue("letter " + canvas.getWidth() + "x" + canvas.getHeight(), canvas.getHeight() >= canvas.getWidth());
        StandInSession.tap(letter.findViewById(R.id.tv_title_right));
        StandInSession.await(letter::isFinishing);
        // The text step is expected to be finishing too once the letter has finished.
        assertTrue(edit.isFinishing());
    }

    /**
     * Records what the presenter tells its view; the fields are volatile so writes from any thread
     * are seen by the await polls.
     */
    static class RecordingView implements ReportView {
        volatile boolean success;
        volatile String error;
        volatile int loadingShown;
        volatile boolean loadingDismissed;

        @Override
        public void showSuccess() {
            success = true;
        }

        @Override
        public void showError(String msg) {
            error = msg;
        }

        @Override
        public void showLoadingDialog() {
            // A count rather than a flag, so the test can require exactly one dialog.
            loadingShown++;
        }

        @Override
        public void dismissLoadingDialog() {
            loadingDismissed = true;
        }
    }
}
