/*
 * Downloads one URL to a folder on disk and reports progress to a notification and to a caller's
 * Handler. Entry points are handleCommand, startDownload, pause, resume and cancel; they set the
 * numeric state and start a DownloadThread. On its first run the thread looks up the file's name,
 * size and last-modified time and checks a DownloadDatabase record to decide whether any bytes are
 * still needed. It then enqueues an OkHttp call that can resume with a Range header. Partial data
 * goes to savePath/cacheName and is renamed to savePath/baseName+suffix once its length equals
 * fileSize.
 */
package com.obdavex.app.download2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;


import com.obdavex.app.download.DownloadInfo;
import com.obdavex.app.download3.DownloadDatabase;
import com.obdavex.app.storage.FileSuffixUtils;
import com.obdavex.app.utils.FileUtils;
import com.obdavex.app.utils.InstallUtil;
import com.obdavex.app.utils.NetworkUtils2;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class Downloader {
    private static final String TAG = "Downloader";
    boolean downloading;
    Context context;
    /**
     * Percentage from 0 to 100 of fileSize already on disk; sendMessage copies it into every
     * message bundle.
     */
    int progress;
    private String url;
    private String fileName;
    private String suffix;
    /**
     * Name of the partial file inside savePath; fetchFileInfo sets it to the server file name with
     * its suffix removed.
     */
    String cacheName;
    String baseName;
    String savePath;
    private String filePath; //final file path: savePath/baseName + suffix
    private String apkPath;
    private long fileSize;
    private long lastModified;
    private short state; //current downloading state
    private String statusMessage; //file name shown in the notification
    private boolean ready; //whether the download should proceed
    boolean notifyUi; //the downloading should be shown in the notification
    boolean allowInstallApk;
    boolean showToast;
    private boolean allowMobileData = false;
    private boolean pendingWifi;
    private File targetFolder = null;
    /**
     * Both File fields are created once and reused afterwards, so the first path given to
     * isTargetFileValid or createDownloadFile stays in force for the rest of this Downloader's
     * life.
     */
    File targetFile = null;
    private DownloadDatabase dbHelper;
    private DownloadThread downloadThread = null;
    DownloadNotification notifier = null;
    private int taskId = -1;
    long lastNotifyTime = 0;
    private Handler uiHandler; //receives the download status messages
    private Handler progressHandler = new DownloadHandler(this);

    /**
     * One thread is created per startDownload call; run() only prepares the request and enqueues
     * it, so the thread ends before the body arrives.
     */
    public class DownloadThread extends Thread {
        private Call call;
        private final short stateStart = 1;
        private final short stateDownloading = 2;
        private final short statePaused = 3;
        /**
         * getRequest reads this to choose between a ranged and a plain request, and it is
         * rewritten on every call.
         */
        short requestState = stateStart;
        String downloadUrl;
        final Downloader downloader = Downloader.this;

        public DownloadThread(String downloadUrl) {
            Log.d(TAG, "MyThread_downloadUrl:" + downloadUrl);
            this.downloadUrl = downloadUrl;
        }

        @Override
        public void run() {
            Log.d(TAG, "MyThread_run");
            // A size of zero or less means file info has not been fetched yet, or the last fetch
            // failed; a resumed thread skips the network lookup once fileSize is known.
            if (fileSize <= 0) {
                prepareDownload();
            }
            long resumeOffset = 0;
            statusMessage = " " + baseName + suffix;
            notifier.setFileName(statusMessage);
            // ready is still false when checkCachedDownload found a finished file, when
            // isNeedDownload found nothing to fetch, or when fetchFileInfo failed; the failure
            // case has already set state 5, so it returns without reporting completion.
            if (!ready) {
                if (Downloader.this.getState() == 5) {
                    return;
                }
                // nothing to download: treat as finished
                setState((short) 4);
                sendProgress(2, 100, notifier.getButtonState());
                return;
            }
            Log.d(TAG, "MyThread_run_savePath:" + savePath + " cacheName:" + cacheName + " suffix:" + suffix);
            String targetPath = savePath + "/" + cacheName;
            // Example: if 4096 bytes of the partial file are already on disk, resumeOffset is 4096
            // and the request asks for "bytes=4096-".
            resumeOffset = getResumeOffset(resumeOffset, targetPath);
            try {
                Log.d(TAG, "MyThread_.call_getDownloadState():" + Downloader.this.getState() + " downloadUrl:" + downloadUrl);
                // The request is built only while state is 2; a pause or cancel that lands before
                // this point leaves the thread doing nothing.
                if (Downloader.this.getState() == 2) {
                    final OkHttpClient okClient = new OkHttpClient();
                    okClient.setConnectTimeout(10, TimeUnit.SECONDS);
                    okClient.setReadTimeout(10, TimeUnit.SECONDS);
                    okClient.setWriteTimeout(10, TimeUnit.SECONDS);
                    getMetaData(context, "ENV_NAME_VALUE");
                    // HttpURLConnection reports -1 when the server sends no Content-Length, and
                    // that case goes to the error message in the else branch.
                    if (fileSize > 0) {
                        // The bytes already on disk are compared with the free space that
                        // FileSuffixUtils reports; on failure the state becomes 5 and error code 4
                        // is sent.
                        if (resumeOffset > FileSuffixUtils.getAvailableBytes()) {
                            notifier.showTipNotification("空间不足,下载失败", 0);
                            setState((short) 5);
                            sendMessage(4, "文件下载异常");
                            return;
                        }
                        if (resumeOffset > fileSize) {
                            // local cache is larger than the remote file: discard it and start over
                            int progress = (int) (((float) targetFile.length() / (float) fileSize) * 100);
                            if (notifyUi) {
                                notifier.showTipNotification("下载异常...", progress);
                            }

                            // Setting state 5 before startDownload matters: startDownload returns
                            // at once while the state is 2. It then starts a fresh thread, and
                            // that thread's getResumeOffset finds the deleted file missing and
                            // restarts from offset 0.
                            setState((short) 5);
                            FileUtils.deleteFile(targetFile);
                            startDownload();
                            return;
                        }
                    } else {
                        sendMessage(4, "文件下载异常");
                        return;
                    }
                    Log.d(TAG, "MyThread_.call:");
                    call = okClient.newCall(getRequest(resumeOffset));
                    call.enqueue(new FileDownloadCallback(this, targetPath));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                sendMessage(4, "文件下载异常");
            }
        }

        public void setRequestState(short requestState) {
            this.requestState = requestState;
        }

        /**
         * When savePath is an existing directory, the offset is the partial file's length, or 0 if
         * it is absent. Otherwise createDownloadFile builds the folder and file objects first, and
         * the existing file length is used if a file object was made.
         */
        private long getResumeOffset(long resumeOffset, String targetPath) {
            if (isDirectoryValid(savePath)) {
                if (isTargetFileValid(targetPath)) {
                    resumeOffset = targetFile.length();
                } else {
                    resumeOffset = 0;
                }
            } else {
                createDownloadFile(cacheName, savePath);
                if (targetFile != null) {
                    resumeOffset = targetFile.length();
                }
            }
            return resumeOffset;
        }

        /**
         * Example: with 512000 of 1024000 bytes on disk, progress is 50 and a type 1 progress
         * message is sent. When the length equals fileSize exactly, the file is renamed, a type 2
         * message is sent, the database row is marked finished and state becomes 4.
         */
        final void updateProgress() {
            progress = (int) (((float) targetFile.length() / (float) fileSize) * 100);
            if (targetFile.length() == fileSize) {
                finishFile();
                sendProgress(2, progress, notifier.getButtonState());
                dbHelper.updateFinished(1, downloadUrl);
                setState((short) 4);
            } else {
                sendProgress(1, progress, notifier.getButtonState());

            }
        }

        private Request getRequest(long completeness) {
            Log.d(TAG, "getRequest_completeness:" + completeness + " requestState:" + requestState);
            Request request;
            // A Range header is sent only for a nonzero offset while requestState is not
            // statePaused; otherwise the whole file is requested.
            if (completeness != 0 && requestState != statePaused) {
                setRequestState(stateDownloading);
                request = new Request.Builder()
                        .header("Range", (new StringBuilder()).append("bytes=").append(completeness).append("-")
                                .toString())
                        .url(downloadUrl)
                        .build();
            } else {
                setRequestState(stateStart);
                request = new Request.Builder().url(downloadUrl).build();
            }
            return request;
        }
    }

    public Downloader(String url, String savePath, String baseName, Context context, boolean allowInstallApk, boolean allowMobileData,
                      boolean notifyUi, boolean showToast, Handler uiHandler) {
        Log.d(TAG, "Downloader()");
        // Every string field starts out empty rather than null, so concatenations and
        // TextUtils.isEmpty checks work before fetchFileInfo fills them.
        this.url = "";
        this.fileName = "";
        this.suffix = "";
        this.cacheName = "";
        this.baseName = "";
        this.savePath = "";
        this.filePath = "";
        this.apkPath = "";
        this.statusMessage = "";
        this.ready = false;
        this.notifyUi = false;
        this.allowInstallApk = false;
        this.showToast = false;
        this.savePath = savePath;
        this.baseName = baseName;
        this.url = url;
        this.allowInstallApk = allowInstallApk;
        this.allowMobileData = allowMobileData;
        this.context = context;
        this.notifyUi = notifyUi;
        this.showToast = showToast;
        this.uiHandler = uiHandler;
        progress = 0;
        setState((short) 0);
        // The object's hash code serves as the task id handed to DownloadNotification, giving each
        // Downloader its own id.
        taskId = hashCode();
        if (notifier == null) {
            notifier = new DownloadNotification(context, taskId, url);
        }
    }

    /**
     * Opens the shared database lazily, as checkCachedDownload does, so whichever runs first sets
     * dbHelper for the other methods.
     */
    private boolean hasRecord(String url) {
        if (dbHelper == null) {
            dbHelper = DownloadDatabase.getInstance(context);
        }
        return dbHelper.exists(url);
    }

    private boolean isDirectoryValid(String targetDirectory) {
        if (TextUtils.isEmpty(targetDirectory)) {
            return false;
        }
        if (targetFolder == null) {
            targetFolder = new File(targetDirectory);
        }
        return targetFolder.exists() && targetFolder.isDirectory();
    }

    /**
     * Makes a separate HttpURLConnection request to read size, last-modified time and file name.
     * It derives suffix, cacheName and filePath from them and sets ready; any exception sets state
     * 5 and sends error code 4.
     */
    private void fetchFileInfo() {
        try {
            URL uri = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
            conn.setConnectTimeout(5000);

            fileSize = conn.getContentLength();
            lastModified = conn.getLastModified();
            fileName = getDownloadFileName(conn);

            Log.d(TAG, "dfn:" + fileName + " dlm:" + lastModified + " dfs:" + fileSize + " url:" + url);
            suffix = FileSuffixUtils.getFileExtension(fileName);
            // Example: for "app.apk" with suffix ".apk" this gives "app". If the suffix is empty,
            // lastIndexOf("") returns the full length, so cacheName is the whole file name.
            cacheName = fileName.substring(0, fileName.lastIndexOf(suffix));
            // The MIME-based suffix is looked up only after cacheName has been cut, so cacheName
            // keeps the full name when the URL name had no extension.
            if (TextUtils.isEmpty(suffix)) {
                suffix = FileSuffixUtils.getSuffixByMime(conn.getContentType());
            }

            filePath = savePath + "/" + baseName + suffix;
            // When a record for url already exists, a new unfinished record with the server values
            // is inserted and the download proceeds; otherwise isNeedDownload compares the stored
            // values with the fresh ones.
            if (hasRecord(url)) {
                saveDownloadInfo();
                ready = true;
            } else {
                ready = isNeedDownload();
            }
            Log.d(TAG, "dfn:" + fileName + " dlm:" + lastModified + " dfs:" + fileSize + " suffix:" + suffix + " url:" + url);

        } catch (IOException ex) {
            ex.printStackTrace();
            setState((short) 5);
            sendMessage(4, "文件下载异常");
        } catch (Exception ex) {
            ex.printStackTrace();
            setState((short) 5);
            sendMessage(4, "文件下载异常");
        }
    }

    /**
     * The result is also stored in the downloading field, which startDownload reads again after
     * this call.
     */
    synchronized final boolean isDownloading() {
        if (getState() == 2) {
            downloading = true;
        } else {
            downloading = false;
        }
        return downloading;
    }

    /**
     * Returns true only when the stored record is marked finished and savePath/baseName plus the
     * stored suffix exists as a file; a finished record whose file is gone is deleted so the
     * download starts again.
     */
    private boolean checkCachedDownload() {
        if (dbHelper == null) {
            dbHelper = DownloadDatabase.getInstance(context);
        }
        DownloadInfo info = dbHelper.findByUrl(url);
        filePath = savePath + "/" + baseName + info.getDownloadFileSuffix();
        if (info.getDownloadFileFinish()) {
            if (isFileExists(savePath + "/" + baseName + info.getDownloadFileSuffix())) {
                setApkPath(savePath, baseName, info.getDownloadFileSuffix());
                return true;
            } else {
                dbHelper.delete(url);
            }
        }
        return false;
    }

    /**
     * Checks run in order: a changed name, last-modified time or size rewrites the record as
     * unfinished and returns true. An unfinished record returns true. An existing final file
     * returns false. Otherwise the answer depends on whether the partial file's length differs
     * from fileSize.
     */
    private boolean isNeedDownload() {
        DownloadInfo info = dbHelper.findByUrl(url);
        Log.d(TAG, "isNeedDownload_mDownloadInfo:" + info);
        String localFileName = info.getDownloadFileName() != null ? info.getDownloadFileName() : "";
        if (!localFileName.equals(fileName)) {
            Log.d(TAG, "isNeedDownload_1");
            dbHelper.update(fileName, lastModified, fileSize, 0, url, suffix);
            return true;
        }
        if (info.getDownloadFileLastModified() != lastModified) {
            Log.d(TAG, "isNeedDownload_2");
            dbHelper.update(fileName, lastModified, fileSize, 0, url, suffix);
            return true;
        }

        if (info.getDownloadFileTotalSize() != fileSize) {
            Log.d(TAG, "isNeedDownload_3");
            dbHelper.update(fileName, lastModified, fileSize, 0, url, suffix);
            return true;
        }

        if (!info.getDownloadFileFinish()) {
            Log.d(TAG, "isNeedDownload_4");
            return true;
        }

        if (isFileExists(savePath + "/" + baseName + suffix)) {
            Log.d(TAG, "isNeedDownload_5");
            setApkPath(savePath, baseName, suffix);
            return false;
        }

        if (targetFile == null) {
            targetFile = new File(savePath + "/" + cacheName);
        }
        if (targetFile.length() != fileSize) {
            Log.d(TAG, "isNeedDownload_6");
            return true;
        }
        Log.d(TAG, "isNeedDownload_7_download_finish");
        return false;
    }

    /**
     * Moves the completed partial file to savePath/baseName+suffix and records the install path
     * when it is an APK.
     */
    private void finishFile() {
        String filePath = savePath + "/" + baseName + suffix;
        if (filePath != null) {
            renameFile(filePath);
            setApkPath(savePath, baseName, suffix);
        }
    }

    /**
     * A finished cached download returns early, so no request is sent and ready stays false, which
     * run() reports as complete.
     */
    private void prepareDownload() {
        if (checkCachedDownload()) {
            return;
        }
        fetchFileInfo();
    }

    /**
     * The record is always inserted unfinished, and a null file name is stored as an empty string.
     */
    private void saveDownloadInfo() {
        DownloadInfo info = new DownloadInfo();
        info.setDownloadUrl(url);
        if (fileName == null) {
            fileName = "";
        }
        info.setDownloadFileName(fileName);
        info.setDownloadFileLastModified(lastModified);
        info.setDownloadFileTotalSize(fileSize);
        info.setDownloadFileSuffix(suffix);
        info.setDownloadFileFinish(false);
        dbHelper.insert(info);
    }

    /**
     * Cancelling the in-flight OkHttp call stops the transfer, while the partial file stays on
     * disk for a later ranged resume; status 3 goes to the UI handler.
     */
    public void pause() {
        Log.d(TAG, "pause_state:" + getState() + " thread:" + downloadThread + " t:" + downloadThread);
        setState((short) 3);
        if (downloadThread != null) {
            Log.d(TAG, "mDownloadThread.call:" + downloadThread.call);
            if (downloadThread.call != null) {
                downloadThread.call.cancel();
            }
        }
        if (notifyUi) {
            notifier.updateContentText("已暂停下载", statusMessage);
            notifier.updateButtonState(1);
        }
        sendStatus(3);
    }

    /**
     * State 1 only needs to differ from 2 so that startDownload does not return early;
     * startDownload then moves it to 2 and starts a new thread.
     */
    public void resume() {
        Log.d(TAG, "start_state:" + getState());
        setState((short) 1);
        if (notifyUi) {
            notifier.updateButtonState(2);
        }
        startDownload();
    }

    private boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    /**
     * A new thread is started on each successful call, and it reads the current length of the
     * partial file again before it builds its request.
     */
    public void startDownload() {
        Log.d(TAG, "download_state:" + getState() + " url:" + url);
        if (isDownloading()) {
            return;
        }
        if (getState() != 2) {
            setState((short) 2);

            if (notifyUi) {
                notifier.show();
                notifier.showTipNotification("准备下载", 0);
            }
            if (!downloading) {
                Log.d(TAG, "download_isWording");
                downloadThread = new DownloadThread(url);
                downloadThread.start();
            }
            Log.d(TAG, "download_start");
        }
    }

    /**
     * apkPath is set only by setApkPath for a ".apk" suffix, so for other files this does nothing.
     */
    public void installApk() {
        if (!TextUtils.isEmpty(apkPath)) {
            File apkFile = new File(apkPath);
            InstallUtil.install(context, apkFile);
        }
    }

    public int getState() {
        return state;
    }

    public boolean isPendingWifi() {
        return pendingWifi;
    }

    /**
     * Same steps as pause except the state becomes 5 and the notification is cleared; it also
     * sends status 3.
     */
    public void cancel() {
        Log.d(TAG, "cancel_state:" + getState());
        setState((short) 5);
        if (notifyUi) {
            notifier.clear();
        }
        if (downloadThread != null) {
            Log.d(TAG, "mDownloadThread.call:" + downloadThread.call);
            if (downloadThread.call != null) {
                downloadThread.call.cancel();
            }
        }
        sendStatus(3);
    }

    private void renameFile(String filePath) {
        File apkFile = new File(filePath);
        targetFile.renameTo(apkFile);
        Log.e("cy--160", "本地保存renameFile:" + apkFile.getAbsolutePath());
    }

    /**
     * Sends a status message with an empty error string.
     */
    void sendStatus(int wParam) {
        sendMessage(wParam, "");
    }

    private boolean isTargetFileValid(String targetPath) {
        if (TextUtils.isEmpty(targetPath)) {
            return false;
        }
        if (targetFile == null) {
            targetFile = new File(targetPath);
        }
        return targetFile.exists() && targetFile.isFile();
    }

    /**
     * Each message carries a DownloadResult with url and filePath, plus progress and error text in
     * a Bundle under the keys "progress" and "erorr"; receivers must use these exact keys. Nothing
     * is sent when no UI handler was given.
     */
    void sendMessage(int wParam, String erorr) {
        if (uiHandler != null) {
            DownloadResult result = new DownloadResult();
            result.setUrl(url);
            result.setFilePath(filePath);
            Message msg = Message.obtain();
            msg.what = wParam;
            msg.obj = result;
            Bundle bundle = new Bundle();
            bundle.putInt("progress", progress);
            bundle.putString("erorr", erorr);
            msg.setData(bundle);
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Returns the manifest meta-data value as a string, or null when the context, name, package
     * info or meta-data bundle is missing.
     */
    private static String getMetaData(Context context, String metaName) {
        String metaValue = null;
        if (context != null && metaName != null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = null;
                if (appInfo != null) {
                    metaData = appInfo.metaData;
                }
                if (metaData != null) {
                    metaValue = String.valueOf(metaData.get(metaName));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // no meta-data available, return null
            }
        }
        return metaValue;
    }

    /**
     * Example: a header of attachment; filename="app.apk" gives app.apk, because nine characters
     * skip past "filename=" and the quotes are removed. Without the header, the last segment of
     * the URL path is used.
     */
    private String getDownloadFileName(HttpURLConnection conn) throws IOException {
        String filename = "";
        String disposition = conn.getHeaderField("Content-Disposition");
        if (!TextUtils.isEmpty(disposition)) {
            if (disposition.length() > 10) {
                filename = disposition
                        .substring(disposition.indexOf("filename=") + 9).replace("\"",
                                "");
                Log.d(TAG, "getDownloadFileName_filename:" + filename + " file:" + disposition);
            }

            // Keeps only the part after the last slash when the header value carries a path.
            if (filename.lastIndexOf("/") > 0) {
                filename = filename.substring(filename.lastIndexOf("/") + 1);
            }
        } else {
            String file = conn.getURL().getPath();
            filename = file.substring(file.lastIndexOf("/") + 1);
            Log.d(TAG, "getDownloadFileName_filename2:" + filename + " file:" + file);
        }
        return filename;
    }

    /**
     * Does nothing when either name or folder path is empty, so targetFile can stay null and
     * getResumeOffset then keeps offset 0.
     */
    void createDownloadFile(String name, String filePath) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(filePath)) {
            return;
        }
        Log.d(TAG, "createDownloadFile_fileName:" + name + " filePath:" + filePath + " targetFile:" + targetFile
                + " targetFolder:" + targetFolder);
        if (targetFolder == null) {
            targetFolder = FileUtils.getFolder(filePath);
        } else if (!targetFolder.exists() && !targetFolder.isDirectory()) {
            Log.d(TAG, "createDownloadFolder");
            targetFolder.mkdirs();
        }
        if (targetFile == null && targetFolder != null) {
            Log.d(TAG, "createDownloadFile");
            targetFile = FileUtils.getFile(targetFolder, name);
        }
    }

    public void setState(short targetState) {
        state = targetState;
    }

    /**
     * Progress messages go to the internal DownloadHandler, not the caller's handler: arg1 holds
     * the percentage, arg2 holds the notification button state, and obj holds the url.
     */
    private void sendProgress(int msgTag, int targetProgress, int notifyState) {
        Message msgSendProgress = Message.obtain();
        msgSendProgress.what = msgTag;
        msgSendProgress.obj = url;
        msgSendProgress.arg1 = targetProgress;
        msgSendProgress.arg2 = notifyState;
        progressHandler.sendMessage(msgSendProgress);
    }

    /**
     * The path is recorded only for the ".apk" suffix; any other suffix leaves apkPath unchanged.
     */
    private void setApkPath(String savePath, String baseName, String suffix) {
        if (".apk".equals(suffix)) {
            apkPath = savePath + "/" + baseName + suffix;
        }
    }

    public void setPendingWifi(boolean pendingWifi) {
        this.pendingWifi = pendingWifi;
    }

    /**
     * Commands are -1 to start, 1 to resume, 2 to pause and 3 to cancel. If mobile data is not
     * allowed and the device is on mobile, no command runs; only the pending-WiFi flag and a
     * notice are set.
     */
    public void handleCommand(int command) {
        boolean is3G = NetworkUtils2.isMobileConnected(context);
        if (!allowMobileData && is3G) {
            Log.i(TAG, "startTask_isAllow3GDownload");
            if (notifyUi) {
                notifier.show();
                notifier.updateContentText("请使用wiFi进行下载...", "");
            } else {
                Toast.makeText(context, "请使用wiFi进行下载...", Toast.LENGTH_SHORT).show();
            }
            pendingWifi = true;
            setPendingWifi(pendingWifi);
        } else {
            if (command == -1) {
                Log.d(TAG, "startTask_download:");
                startDownload();
            } else if (command == 1) {
                Log.d(TAG, "startTask_download_start:");
                boolean isWifi = NetworkUtils2.isWifiConnected(context);
                // Example: with mobile data allowed and the device on mobile, resume runs. With no
                // WiFi and mobile data either not allowed or not connected, the state becomes 6
                // and a message asks the user to enable a network.
                if (!isWifi && !(allowMobileData && is3G)) {
                    // waiting for a network connection
                    setState((short) 6);
                    notifier.updateButtonState(2);
                    if (allowMobileData) {
                        showMessage("请开启移动网络或wifi进行下载...");
                    } else {
                        showMessage("请开启wifi网络进行下载...");
                    }
                } else {
                    resume();
                }
            } else if (command == 2) {
                Log.d(TAG, "startTask_download_pause:");
                pause();
            } else if (command == 3) {
                Log.d(TAG, "startTask_download_cancel:");
                cancel();
            }
        }
    }

    /**
     * Text goes to the notification when notifyUi is set, and to a short Toast otherwise.
     */
    public void showMessage(String text) {
        if (notifyUi) {
            notifier.updateContentText(text, "");
        } else {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

}
