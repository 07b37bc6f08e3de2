/*
 * Drives the app's version check from the settings screen, using the server that StandInSession
 * holds. The server publishes a newer build, a tap on the version row brings up UpgradeDialog, and
 * its confirm button starts DownloadSerivce with the apk address. setUp points
 * AppConfig.publicBaseUrl and UpgradeManager.apkHost at the server before any screen is built, and
 * tearDown stops the server. A second test renders the dialog alone to check its title.
 */
package com.obdavex.app.supercommunity.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.service.DownloadSerivce;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.module.me.activity.SettingActivity;
import com.obdavex.app.supercommunity.network.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.DialogConfig;
import app.dialog.UpgradeDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        // Both fields are static and are set before a screen exists, so every request in the test
        // goes to this server.
        AppConfig.publicBaseUrl = session.server.url();
        // apkHost is the prefix of the download URL; the first test expects it followed by
        // "app-2.apk".
        UpgradeManager.apkHost = session.server.url() + "/files/";
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theVersionCheckOffersTheNewBuildAndItsButtonStartsTheDownload() {
        // The server now offers build 2 with a 1024-byte file, which the download URL names as
        // app-2.apk.
        session.server.store().publishVersion(2, 1, "修复若干问题", new byte[1024]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The app's current screen, which its own screens (client.BaseActivity) keep on resume.
        ActivityStack.getInstance().setCurrentActivity(settings);

        // The check runs asynchronously, so the test waits until the latest dialog is an
        // UpgradeDialog.
        StandInSession.tap(settings.findViewById(R.id.rl_version));
        StandInSession.await(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);

        StandInSession.tap(ShadowDialog.getLatestDialog().findViewById(obdavex.common_dialog_sdk.R.id.txt_affirm));
        Application app = RuntimeEnvironment.getApplication();
        // The download service is looked up on the application, where the started service was
        // recorded.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadSerivce.class.getName(), download.getComponent().getClassName());
        // The expected URL is the server URL, then "/files/", then "app-2.apk".
        assertEquals(session.server.url() + "/files/app-2.apk", download.getStringExtra("url"));
    }

    @Test
    public void theUpgradeDialogShowsItsTitle() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // As showOptionalDialog builds it: a title and no subtitle.
        DialogConfig config = new DialogConfig();
        config.setTitle(settings.getString(R.string.download_tips));
        config.setContent("修复若干问题");
        UpgradeDialog dialog = UpgradeDialog.create(settings, config);
        // The dialog must be shown for its title view to exist; the view is kept, so it can still
        // be checked after dismiss.
        dialog.showDialog();

        TextView title = dialog.findViewById(obdavex.common_dialog_sdk.R.id.txt_title);
        dialog.dismiss();
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(settings.getString(R.string.download_tips), title.getText().toString());
    }
}
