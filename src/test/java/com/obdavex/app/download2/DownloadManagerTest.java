/*
 * Robolectric tests that download a package from a local BackendServer through DownloadManager or
 * RFDownloadManager. Each download registers DownloadSerivce's binder, starts the download with
 * the app's own call and then delivers the started service intent. It then polls the main looper
 * until the callback reports success or an error. A successful download must save exact bytes in
 * the external cache and start an install activity. A missing file or an error page must end in an
 * error, with no file and no install.
 */
package com.obdavex.app.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.obdavex.app.model.RFDownloadManager;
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
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private BackendServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // url is the base address that start returns. Every request path is appended to it.
        url = server.start(0);
        // The manager is process-wide; a fresh one binds to this test's service.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        // The server is stopped after each test, so the next one starts its own.
        server.stop();
    }

    @Test
    public void downloadsThePublishedPackageThroughTheServiceAndAsksToInstallIt() throws Exception {
        // 300 KiB of patterned bytes (i*31 cut to a byte), so a lost, repeated or misplaced chunk
        // changes the saved content.
        byte[] apk = new byte[300 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        server.store().publishVersion(2, 1, "新版本", apk);
        // The published package is served under /files/app-2.apk.
        String apkUrl = url + "/files/app-2.apk";

        Listener listener = download(apkUrl);

        assertNull(listener.error);
        DownloadResult result = listener.result;
        assertNotNull(result);
        assertEquals(apkUrl, result.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The request passes "SuperCommunity2"; the file is saved with ".apk" appended in the
        // app's external cache directory.
        File saved = new File(app.getExternalCacheDir(), "SuperCommunity2.apk");
        assertEquals(saved.getPath(), result.getFilePath());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // A value of 1 from checkDownloadFinished stands for a download that has already finished.
        assertEquals(1, DownloadManager.getInstance().checkDownloadFinished(app, apkUrl, "SuperCommunity2.apk", ""));

        // Installing is requested as an ACTION_VIEW activity carrying the APK mime type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(InstallUtil.APK_MIME, install.getType());
    }

    @Test
    public void aMissingPackageIsReportedAsAnErrorAndNothingIsInstalled() throws Exception {
        // Version 9 was never published, so the request fails and the callback gets this error
        // message.
        Listener listener = download(url + "/files/app-9.apk");

        assertNull(listener.result);
        assertEquals("文件下载异常", listener.error);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anErrorPageIsReportedAsAnErrorAndNotSavedAsThePackage() throws Exception {
        // A link the backend answers with its error page (404 with a body).
        Listener listener = download(url + "/app-2.apk");

        assertNull(listener.result);
        assertEquals("文件下载异常", listener.error);
        Application app = RuntimeEnvironment.getApplication();
        // The error page's body must not be written under the package's file name.
        assertFalse(new File(app.getExternalCacheDir(), "SuperCommunity2.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rfDownloadManagerTellsItsCallbackOfAFailedDownload() throws Exception {
        RFDownloadManager manager = RFDownloadManager.getInstance();
        // This path passes the file name with ".apk" already on it, unlike createDownloadRequest.
        // It must report the same error message.
        Listener listener = download((app, callback) -> manager.startDownload(app, manager.getDownloadParam(
                url + "/files/app-9.apk", "SuperCommunity2.apk", "", true, true, true, callback)));

        assertEquals("文件下载异常", listener.error);
    }

    /** Starts a download as the app does and runs the main looper until it succeeds or fails. */
    private static Listener download(String apkUrl) throws Exception {
        return download((app, callback) -> DownloadManager.getInstance().startDownload(app, DownloadManager.getInstance()
                .createDownloadRequest(apkUrl, "SuperCommunity2", "", true, true, true, callback)));
    }

    /** Starts a download through the given manager call, and runs the main looper until it succeeds or fails. */
    private static Listener download(java.util.function.BiConsumer<Application, DownloadCallback> start) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The binder is registered for the component, so the manager's bindService reaches this
        // service.
        ServiceController<DownloadSerivce> service = Robolectric.buildService(DownloadSerivce.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadSerivce.class),
                service.get().onBind(new Intent()));

        Listener listener = new Listener();
        start.accept(app, new DownloadCallback(listener));
        // start.accept must run first: its startService call produces the intent that
        // getNextStartedService returns and startCommand then delivers.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);

        // The loop polls for up to 20 s. Each round idles the main looper so that callbacks posted
        // to it are delivered, then sleeps so the download can progress.
        long end = System.currentTimeMillis() + 20000;
        while (listener.result == null && listener.error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return listener;
    }

    /**
     * Only the last result and error are kept. Pause and progress reports are ignored.
     */
    private static class Listener implements DownloadCallback.DownloadListener {
        DownloadResult result;
        String error;

        @Override
        public void onSuccess(DownloadResult r) {
            result = r;
        }

        @Override
        public void onError(String e) {
            error = e;
        }

        @Override
        public void onPause(int progress, String message) {
        }

        @Override
        public void onProgress(int progress, String message) {
        }
    }
}
