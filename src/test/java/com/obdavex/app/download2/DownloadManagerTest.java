package com.obdavex.app.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.obdavex.app.download3.DownloadTask;
import com.obdavex.app.service.DownloadSerivce;
import com.obdavex.app.utils.InstallUtil;
import com.obdavex.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private BackendServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        url = server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsThePublishedPackageThroughTheServiceAndAsksToInstallIt() throws Exception {
        byte[] apk = new byte[300 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        server.store().publishVersion(2, 1, "新版本", apk);
        String apkUrl = url + "/files/app-2.apk";

        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DownloadSerivce> service = Robolectric.buildService(DownloadSerivce.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadSerivce.class),
                service.get().onBind(new Intent()));

        final DownloadResult[] result = new DownloadResult[1];
        final String[] error = new String[1];
        DownloadCallback callback = new DownloadCallback(new DownloadCallback.DownloadListener() {
            @Override
            public void onSuccess(DownloadResult r) {
                result[0] = r;
            }

            @Override
            public void onError(String e) {
                error[0] = e;
            }

            @Override
            public void onPause(int progress, String message) {
            }

            @Override
            public void onProgress(int progress, String message) {
            }
        });
        DownloadTask task = DownloadManager.getInstance().createDownloadRequest(apkUrl, "SuperCommunity2", "",
                true, true, true, callback);
        DownloadManager.getInstance().startDownload(app, task);
        Intent started = shadowOf(app).getNextStartedService();
        service.withIntent(started).startCommand(0, 1);

        long end = System.currentTimeMillis() + 20000;
        while (result[0] == null && error[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNull(error[0]);
        assertNotNull(result[0]);
        assertEquals(apkUrl, result[0].getUrl());
        File saved = new File(app.getExternalCacheDir(), "SuperCommunity2.apk");
        assertEquals(saved.getPath(), result[0].getFilePath());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertEquals(1, DownloadManager.getInstance().checkDownloadFinished(app, apkUrl, "SuperCommunity2.apk", ""));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(InstallUtil.APK_MIME, install.getType());
    }
}
