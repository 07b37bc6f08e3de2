/*
 * Turns a DownloadTask into a start request for DownloadSerivce and routes the service's events
 * back to the caller's callback for each URL, from one process-wide instance. startDownload
 * derives a missing file name from the URL and a missing save path from defaultSavePath. It then
 * stores the task's callback in callbacks under its URL, sends a start intent and binds the
 * service the first time. Queries and cancellation go through binder: while binder is null they
 * return -1 or null, or do nothing. ForwardingListener receives the service's events, looks up the
 * callback by URL, and drops the entry once that URL succeeds or fails with an error.
 */
package com.obdavex.app.download2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.download3.DownloadDatabase;
import com.obdavex.app.download3.DownloadTask;
import com.obdavex.app.download.DownloadInfo;
import com.obdavex.app.service.DownloadSerivce;

import java.io.File;
import java.util.HashMap;

public class DownloadManager {
    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a reference
     * to a partly built instance.
     */
    private static volatile DownloadManager instance = null;
    private DownloadDatabase database;
    String logTag = "RFDownloadManager";

    private String lastValue = "";


    /**
     * Keyed by download URL, so a second startDownload for the same URL replaces the earlier
     * callback; ForwardingListener removes an entry after success or error.
     */
    private HashMap<String, DownloadCallback> callbacks = new HashMap<>();


    private DownloadManager() {
    }


    private Context appContext = null;   //上下文
    /**
     * 绑定服务所用的上下文,在释放时用来解绑
     */
    private Context boundContext = null;
    /**
     * unbind calls unbindService only while this flag is true, and clears it afterwards.
     */
    boolean bound = false;
    DownloadSerivce.DownloadBinder binder = null;


    /**
     * 判断文件是否存在
     */
    private boolean fileExists(String fileName) {
        // Null or empty names count as missing, so no File is built from them.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        File f = new File(fileName);
        // A directory at the path also counts as missing; only a regular file reports true.
        if (f.exists()) {
            if (f.isFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stays non-null from bindDownloadService until unbind releases it; startDownload binds only
     * while this is null, so repeated downloads share one binding.
     */
    private ServiceConnection connection = null;

    /**
     * 解除界面和Service的绑定
     */
    public void unbind() {
        if (boundContext == null) {
            return;
        }

        // For a finishing activity the connection is dropped without calling unbindService, and
        // bound keeps its value; the next startDownload then binds again because connection is
        // null.
        if (boundContext instanceof Activity) {
            if (((Activity) boundContext).isFinishing()) {
                connection = null;
                return;
            }
        }

        if (connection != null && bound) {
            boundContext.unbindService(connection);
            bound = false;
            connection = null;
        }
    }

    /**
     * 根据url获取下载状态
     */
    public int getDownloadState(String url) {
        // Without a binder the result is -1, the same value the binder gives for a URL it has no
        // task for.
        if (binder != null) {
            return binder.getDownloadState(url);
        }
        return -1;
    }

    public static DownloadManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据url获取下载的任务
     */
    public Downloader getDownloadTask(String url) {
        if (binder != null) {
            return binder.getDownloadTask(url);
        }
        return null;
    }

    /**
     * Returns the task's callback, or null without starting anything when the context, task or URL
     * is missing or no file name can be derived.
     */
    public DownloadCallback startDownload(Context mContext, DownloadTask task) {
        if (mContext == null) {
            Log.d(logTag, "Context is null");
            return null;
        }
        if (task == null) {
            Log.d(logTag, "\u53c2\u6570\u4e3a\u7a7a");
            return null;
        }
        if (TextUtils.isEmpty(task.getUrl())) {
            Log.d(logTag, "url is empty");
            return null;
        }
        // From here on the application context is used, so the started service and the binding are
        // tied to it rather than to the caller's context.
        Context context = mContext.getApplicationContext();
        String name = task.getFileName();
        if (TextUtils.isEmpty(name)) {
            String url = task.getUrl();
            // For "dl/files/app.apk" the last slash is at index 8 and is followed by "app.apk", so
            // the name becomes "app". A URL ending in a slash, or whose only slash is at index 0,
            // yields no name and the request is rejected.
            if (url.lastIndexOf("/") > 0 && url.length() > url.lastIndexOf("/") + 1) {
                name = url.substring(url.lastIndexOf("/") + 1);
                // Only the last extension is cut: "app.tar.gz" becomes "app.tar". A dot at index 0
                // is kept, so ".cfg" stays as it is.
                if (name.lastIndexOf(".") > 0) {
                    name = name.substring(0, name.lastIndexOf("."));
                }
            } else {
                Log.d(logTag, "name is empty");
                return null;
            }
        }
        String savePath = task.getSavePath();
        if (TextUtils.isEmpty(savePath)) {

            // Falls back to the app's external cache directory, or to the internal cache directory
            // when external storage is unavailable.
            savePath = defaultSavePath(context);
        }

        appContext = context;

        Log.d(logTag, "name:" + name + " savePath:" + savePath + " url:" + task.getUrl());
        // The callback is registered before the service is started, so it is already in place when
        // the first event for this URL comes back.
        callbacks.put(task.getUrl(), task.getListener());
        startDownloadService(context, task.getUrl(), name, savePath, task.isShowNotification(), task.isAllow3GDownload(), task.isAllowInstallApk());
        if (connection == null) {
            bindDownloadService(context);
        }
        Log.d(logTag, "startDownload_connection:" + connection + " mContext:" + context);
        return task.getListener();
    }

    /**
     * Remembers the context so unbind can release the binding later; BIND_AUTO_CREATE creates the
     * service if it is not yet running.
     */
    private void bindDownloadService(Context mContext) {
        boundContext = mContext;
        connection = new DownloadServiceConnection(this);
        Intent intent = new Intent(mContext, DownloadSerivce.class);
        mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * These extra keys must match the ones read in DownloadSerivce.onStartCommand. No btn_state
     * extra is sent, so the service treats the intent as a new download request.
     */
    private void startDownloadService(Context mContext, String url, String fileName, String savePath, boolean isShowDownloadNotification, boolean isAllow3GDownload, boolean isAllowInstallApk) {
        Intent intent = new Intent(mContext, DownloadSerivce.class);
        intent.putExtra("url", url);
        intent.putExtra("savePath", savePath);
        intent.putExtra("downloadFileName", fileName);
        intent.putExtra("isShowDownloadNotification", isShowDownloadNotification);
        intent.putExtra("isAllow3GDownload", isAllow3GDownload);
        intent.putExtra("isAllowInstallApk", isAllowInstallApk);
        mContext.startService(intent);
        Log.d(logTag, "startService_downloadFileName:" + fileName + " URL:" + url);
    }

    /**
     * 判断文件是否下载完毕,若下载完毕则返回1,未下载返回0
     */
    public int checkDownloadFinished(Context mContext, String url, String downloadFileName,
                                     String savePath) {
        if (mContext == null) {
            return 0;
        }
        // The database is looked up lazily on the first call and reused afterwards.
        if (this.database == null) {
            this.database = DownloadDatabase.getInstance(mContext);
        }

        DownloadInfo mDownloadInfo = this.database.findByUrl(url);
        Log.d(logTag, "isDownloadFinish_mDownloadInfo:" + mDownloadInfo);


        // Uses the same default as startDownload, so the file check looks where a download with no
        // save path would have been written.
        if (TextUtils.isEmpty(savePath)) {
            savePath = defaultSavePath(mContext);
        }
        // With a null file name the result is 0, even if the database marks the URL as finished.
        if (downloadFileName != null) {
            // Spaces are stripped before the file check: "my app.apk" is looked up as "myapp.apk".
            downloadFileName = downloadFileName.replace(" ", "");
            // A finished flag in the database wins; a regular file at savePath/name is the
            // fallback.
            if (mDownloadInfo != null && mDownloadInfo.getDownloadFileFinish()) {
                return 1;
            }
            if (fileExists(savePath + "/" + downloadFileName)) {
                return 1;
            }

        }
        return 0;
    }


    /**
     * 根据url取消下载
     */
    public void cancelDownload(String url) {
        // Until a binder exists, the cancel request is dropped.
        if (binder != null) {
            DownloadSerivce downloadSerivce = binder.getService();

            if (downloadSerivce != null) {
                downloadSerivce.cancelTask(url);
            }


        }
    }


    /**
     * Events the service's handler raises for a download; each one except onStopped identifies the
     * download by its URL, and onSuccess carries it in the result.
     */
    interface DownloadListener {

        /**
         * 下载进度
         */
        public void onDownloadProgress(String url, int totalSize, String fileName);

        /**
         * 下载失败
         */
        public void onDownloadFailed(String url, int totalSize, String fileName);

        /**
         * 下载错误
         */
        public void onError(String downloadFileNamel, String message);

        /**
         * 下载成功
         */
        public void onSuccess(DownloadResult downloadResult);

        /**
         * 下载中
         */
        public void onDownloading(String url, int state);

        /**
         * 停止下载服务
         */
        public void onStopped();

    }

    /**
     * Inner class so it can reach this manager's callbacks and unbind; it maps each service event
     * to the callback registered for that URL.
     */
    public class ForwardingListener implements DownloadListener {

        @Override
        public void onDownloadProgress(String url, int totalSize, String fileName) {
            if (callbacks == null || callbacks.size() <= 0) {
                return;
            }
            DownloadCallback callback = callbacks.get(url);
            if (callback != null) {
                callback.onProgress(totalSize, fileName);
            }
        }

        @Override
        public void onDownloadFailed(String url, int paserProgress, String downloadFileName) {
            // Failures are only logged, and the callback stays registered, unlike after onError or
            // onSuccess.
            Log.d(logTag, "onError");
        }

        @Override
        public void onError(String url, String message) {
            Log.d(logTag, "onError");
            if (callbacks == null || callbacks.size() <= 0) {
                return;
            }
            DownloadCallback callback = callbacks.get(url);
            if (callback != null) {
                callback.onError(message);
            }

            // Removed after notifying, so later events for this URL find no callback until
            // startDownload registers one again.
            callbacks.remove(url);
        }

        @Override
        public void onSuccess(DownloadResult downloadResult) {
            Log.i(logTag, "onSuccess");
            if (callbacks == null || callbacks.size() <= 0) {
                return;
            }
            DownloadCallback callback = callbacks.get(downloadResult.getUrl());
            if (callback != null) {
                callback.onSuccess(downloadResult);
            }

            callbacks.remove(downloadResult.getUrl());
        }

        @Override
        public void onDownloading(String url, int baifenbi) {
            if (callbacks == null || callbacks.size() <= 0) {
                return;
            }
            DownloadCallback callback = callbacks.get(url);
            if (callback != null) {
                callback.setState(baifenbi);
            }
        }

        @Override
        public void onStopped() {
            // When the service stops itself, the manager's binding is released.
            unbind();
        }
    }

    /**
     * 创建下载请求
     */
    public DownloadTask createDownloadRequest(String url,
                                              String fileName,
                                              String savePath,
                                              boolean showNotification,
                                              boolean is3GAllow,
                                              boolean installApk,
                                              DownloadCallback callback) {
        // This only builds the task; nothing is downloaded until it is passed to startDownload.
        DownloadTask task = new DownloadTask();
        task.setUrl(url);
        task.setFileName(fileName);
        task.setSavePath(savePath);
        task.setAllow3GDownload(is3GAllow);
        task.setAllowInstallApk(installApk);
        task.setShowNotification(showNotification);
        task.setListener(callback);
        return task;
    }

    /**
     * The app's external cache directory, or its internal cache directory when external storage
     * is unavailable; where a download goes when no save path is given.
     */
    public static String defaultSavePath(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        return (externalCacheDir != null ? externalCacheDir : context.getCacheDir()).getPath();
    }
}
