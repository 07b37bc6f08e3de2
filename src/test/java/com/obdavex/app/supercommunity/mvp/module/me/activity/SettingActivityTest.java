/*
 * Logs in through MeScreens, opens SettingActivity from its intent, and taps one row per test with
 * StandInSession.tap. Each test then checks the effect: an activity start recorded on the shadow,
 * a value changed at the backend, or a folder gone from the cache. MeScreens.logIn gives the
 * session that tearDown stops, so every test has a logged-in user.
 */
package com.obdavex.app.supercommunity.mvp.module.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.UserFeedbackActivity;
import com.obdavex.app.supercommunity.client.WebActivity;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * Settings (the me tab's gear): the message switch turns the user's push off at the backend; the
 * permission row lists the permissions with their state and sends the user to the app's system
 * settings; the cache row clears the cache, folders too; the feedback row opens the feedback
 * choice; the agreement opens the terms, and back closes the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingActivityTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // @After runs even when a test fails, so the session started here is always stopped.
        session = MeScreens.logIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theMessageSwitchTurnsPushOff() {
        SettingActivity settings = MeScreens.start(MeScreens.intent(SettingActivity.class));
        // The switch is reached by position as the fourth child of messageSettingRow, so any
        // change to that row's layout breaks this lookup.
        Switch remind = (Switch) settings.messageSettingRow.getChildAt(3);
        // Push starts on for the logged-in user, so the tap below turns it off.
        assertTrue(remind.isChecked());

        StandInSession.tap(remind);

        // The switch's request answers asynchronously, so the test waits until UserSession's bean
        // holds push value 2, the value the test treats as off.
        StandInSession.await(() -> UserSession.getInstance().getUserBean().getPush() == 2);
        StandInSession.Recorder<MeEntityWrapper> me = new StandInSession.Recorder<MeEntityWrapper>() {
        };
        // Reading the user back from the backend checks that the change was saved there, not only
        // in UserSession.
        CommunityApi.getInstance().getMyUserInfo(UserSession.getInstance().getAccessToken(), me, null);
        StandInSession.await(() -> me.done);
        assertEquals(2, me.result.getData().getUser().getPush());
    }

    @Test
    public void thePermissionRowListsThePermissionsAndTheirState() {
        // Only the camera is granted, so its row should show the granted text while the
        // never-granted contacts row shows the other text.
        shadowOf(App.getInstance()).grantPermissions(android.Manifest.permission.CAMERA);
        SettingActivity settings = MeScreens.start(MeScreens.intent(SettingActivity.class));
        StandInSession.tap(settings.findViewById(R.id.rl_permission_setting));
        PermissionSettingActivity permissions = MeScreens.start(shadowOf(settings).getNextStartedActivity());

        TextView camera = MeScreens.find(permissions.getWindow().getDecorView(), "允许访问相机权限");
        // The state text sits in the same parent as the label, so the row is taken as the label's
        // parent.
        android.view.View row = (android.view.View) camera.getParent();
        assertEquals("已开启", ((TextView) row.findViewById(R.id.tv_tips)).getText().toString());
        TextView contacts = MeScreens.find(permissions.getWindow().getDecorView(), "允许访问通讯录权限");
        row = (android.view.View) contacts.getParent();
        assertEquals("去设置", ((TextView) row.findViewById(R.id.tv_tips)).getText().toString());

        // Tapping the ungranted contacts row is expected to open the system's application details
        // settings.
        StandInSession.tap(row);
        Intent system = shadowOf(permissions).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
    }

    @Test
    public void theCacheRowClearsTheCacheWithItsFolders() throws Exception {
        File folder = new File(App.getInstance().getCacheDir(), "pictures");
        // mkdirs returns false if the folder already exists, so this also fails when an earlier
        // run left it behind.
        assertTrue(folder.mkdirs());
        // The 2048-byte file inside a subfolder checks that clearing removes folders that still
        // hold files, not only top-level files.
        Files.write(new File(folder, "a.jpg").toPath(), new byte[2048]);
        SettingActivity settings = MeScreens.start(MeScreens.intent(SettingActivity.class));

        StandInSession.tap(settings.findViewById(R.id.rl_cache));
        // Clearing finishes later, so the test waits until the folder itself no longer exists.
        StandInSession.await(() -> !folder.exists());
    }

    @Test
    public void theFeedbackRowOpensTheFeedbackChoice() {
        SettingActivity settings = MeScreens.start(MeScreens.intent(SettingActivity.class));
        StandInSession.tap(settings.findViewById(R.id.rl_feedback));
        // Only the started component's class name is checked, and the feedback screen is never
        // built.
        assertEquals(UserFeedbackActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theQaRowOpensItsPageFromTheAppsAssets() throws Exception {
        SettingActivity settings = MeScreens.start(MeScreens.intent(SettingActivity.class));
        StandInSession.tap(settings.findViewById(R.id.rl_qa));
        MeScreens.assertAssetPage(settings, "qa.html", "常见问题");
    }

    @Test
    public void theAgreementOpensTheTermsAndBackCloses() {
        SettingActivity settings = MeScreens.start(MeScreens.intent(SettingActivity.class));
        StandInSession.tap(settings.findViewById(R.id.tv_user_service_agreement));
        Intent terms = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        // The URL is passed as the assertion message, so a failing endsWith shows the actual
        // value.
        assertTrue(terms.getStringExtra("url"), terms.getStringExtra("url").endsWith("/legal/app_terms.html"));

        // iv_title_left sits in the title bar, and tapping it is expected to finish the settings
        // screen.
        StandInSession.tap(settings.findViewById(R.id.iv_title_left));
        assertTrue(settings.isFinishing());
    }
}
