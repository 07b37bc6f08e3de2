/*
 * Starts file downloads in a background service and routes the service's progress, success and
 * error events back to the callback given for each URL. startDownload checks the task and derives
 * a file name from the URL when none is set. It then stores the task's callback in a map keyed by
 * URL, passes the parameters to the service as intent extras and binds to the service once. When
 * the binding connects, an inner listener is installed on the service's binder. It looks up the
 * callback by URL and drops the entry after success or error. The binding lasts until the service
 * reports a stop, which unbinds it.
 */
package com.obdavex.app.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.download2.DownloadCallback;
import com.obdavex.app.download2.DownloadManager;
import com.obdavex.app.download2.DownloadResult;
import com.obdavex.app.download3.DownloadTask;
import com.obdavex.app.service.DownloadSerivce;

import java.util.HashMap;

/**
 * 下載文件管理类
 *
 */
public class RFDownloadManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile RFDownloadManager mDownloadManager = null;
    private String TAG = "RFDownloadManager";
    private String URL = "";
    /**
     * Callbacks keyed by download URL; a second startDownload for the same URL replaces the
     * earlier callback, and null callbacks are stored as well.
     */
    private HashMap<String, DownloadCallback> mIDownloadCallbackList = new HashMap<String, DownloadCallback>();
    private Context mContext = null;
    /**
     * The context the current binding was made with; unbindService has to be called on this same
     * context.
     */
    private Context mBindServiceContext = null;
    /**
     * Set in onServiceConnected and cleared on disconnect or unbind; unBindService only unbinds
     * while it is true.
     */
    private boolean isBind = false;
    /**
     * Null until the first connection, so getDownloadState cannot reach the service before then.
     */
    private DownloadSerivce.DownloadBinder myBinder = null;
    /**
     * Non-null means a bind has been requested; startDownload binds only when this is null, so
     * repeated downloads share one binding.
     */
    private ServiceConnection connection = null;

    private RFDownloadManager() {

    }

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static RFDownloadManager getInstance() {
        if (mDownloadManager == null) {
            synchronized (RFDownloadManager.class) {
                if (mDownloadManager == null) {
                    mDownloadManager = new RFDownloadManager();
                }
            }
        }
        return mDownloadManager;
    }

    /**
     * Returns the task's own listener when the download is started, or null when the context, task
     * or URL is missing or no file name can be derived; in those null cases nothing is registered,
     * started or bound.
     */
    public DownloadCallback startDownload(Context context, DownloadTask mDownloadParam) {
        if (context == null) {
            Log.d(TAG, "Context is null");
            return null;
        }
        if (mDownloadParam == null) {
            Log.d(TAG, "参数为空");
            return null;
        }
        if (TextUtils.isEmpty(mDownloadParam.getUrl())) {
            Log.d(TAG, "url is empty");
            return null;
        }
        // The application context is stored instead of the caller's, so the kept contexts and the
        // binding do not hold on to a short-lived component.
        context = context.getApplicationContext();
        String name = mDownloadParam.getFileName();
        if (TextUtils.isEmpty(name)) {
            String url = mDownloadParam.getUrl();
            if (url.lastIndexOf("/") > 0 && url.length() > url.lastIndexOf("/") + 1) {
                name = url.substring(url.lastIndexOf("/") + 1);
            }
            else {
                Log.d(TAG, "name is empty");
                return null;
            }
        }
        String savePath = mDownloadParam.getSavePath();
        if (TextUtils.isEmpty(mDownloadParam.getSavePath())) {
            // The default location is the app's external cache directory, or the internal cache
            // directory when external storage is unavailable.
            savePath = DownloadManager.defaultSavePath(context);
        }
        mContext = context;
        Log.d(TAG, "name:" + name + " savePath:" + savePath + " url:" + mDownloadParam.getUrl());
        // Registered before the service is started, so the callback is already in the map before
        // any event the service sends for this URL.
        mIDownloadCallbackList.put(mDownloadParam.getUrl(), mDownloadParam.getListener());
        startService(context, mDownloadParam.getUrl(), name, savePath, mDownloadParam.isShowNotification(), mDownloadParam.isAllow3GDownload(), mDownloadParam.isAllowInstallApk());
        // Binding is requested only once; after unBindService clears connection, the next download
        // binds again.
        if (connection == null) {
            bindService(context);
        }
        Log.d(TAG, "startDownload_connection:" + connection + " mContext:" + context);
        return mDownloadParam.getListener();
    }

    /**
     * Builds a connection whose callbacks maintain isBind and myBinder, then binds with
     * BIND_AUTO_CREATE, which creates the service if it is not yet running.
     */
    private void bindService(Context context) {
        mBindServiceContext = context;
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) { //当该页面与服务连接的时候调用
                Log.d(TAG, "bindService-onServiceConnected_myBinder:" + myBinder);
                isBind = true;
                myBinder = (DownloadSerivce.DownloadBinder) service;
                // From here on, the service's events reach the callbacks in the map through
                // DownloadImp.
                myBinder.setListener(new DownloadImp());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                isBind = false;
            }
        };
        Intent bindIntent = new Intent(context, DownloadSerivce.class);
        context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs when the service reports a stop. For a finishing Activity context only the connection
     * reference is dropped. Otherwise it unbinds only when a connection exists and is bound, and
     * clears both so the next startDownload binds again.
     */
    public void unBindService() {
        if (mBindServiceContext != null) {
            if (mBindServiceContext instanceof Activity && ((Activity) mBindServiceContext).isFinishing()) {
                connection = null;
            }
            else {
                if (connection != null && isBind) {
                    mBindServiceContext.unbindService(connection);
                    isBind = false;
                    connection = null;
                }
            }
        }
    }

    /**
     * Each parameter travels as an intent extra under the literal key shown, so these keys must
     * match what the service reads; a start intent is sent on every call, even for a URL already
     * registered.
     */
    private void startService(Context context, String url, String downloadFileName, String savePath, boolean isShowDownloadNotification, boolean isAllow3GDownload, boolean isAllowInstallApk) {
        Intent startIntent = new Intent(context, DownloadSerivce.class);
        startIntent.putExtra("url", url);
        startIntent.putExtra("savePath", savePath);
        startIntent.putExtra("downloadFileName", downloadFileName);
        startIntent.putExtra("isShowDownloadNotification", isShowDownloadNotification);
        startIntent.putExtra("isAllow3GDownload", isAllow3GDownload);
        startIntent.putExtra("isAllowInstallApk", isAllowInstallApk);
        context.startService(startIntent);
        Log.d(TAG, "startService_downloadFileName:" + downloadFileName + " URL:" + URL);
    }

    /**
     * Listener on the service's binder that turns service events into calls on the callback
     * registered for the matching URL.
     */
    public class DownloadImp extends DownloadManager.ForwardingListener {
        public DownloadImp() {
            // ForwardingListener is an inner class of DownloadManager, so its constructor needs an
            // enclosing instance; this qualified super call supplies the DownloadManager
            // singleton.
            DownloadManager.getInstance().super();
        }

        @Override
        public void onStopped() {
            // A stop from the service ends the binding; callbacks still in the map stay there.
            unBindService();
        }

        @Override
        public void onSuccess(DownloadResult result) {
            // Success is matched by the URL carried in the result, while error and progress
            // receive their key directly.
            String key = result.getUrl();
            Log.i(TAG, "onSuccess");
            if ((mIDownloadCallbackList != null) && (mIDownloadCallbackList.size() > 0)) {
                DownloadCallback mDownloadCallback = mIDownloadCallbackList.get(key);
                if (mDownloadCallback != null) {
                    mDownloadCallback.onSuccess(result);
                }
                // The entry is removed even when its callback was null, so a finished URL leaves
                // nothing behind in the map.
                mIDownloadCallbackList.remove(key);
            }
        }

        /**
         * The registered callback is told of the error, and its entry is removed as after success.
         */
        @Override
        public void onError(String key, String msg) {
            Log.d(TAG, "onError");
            if ((mIDownloadCallbackList != null) && (mIDownloadCallbackList.size() > 0)) {
                DownloadCallback mDownloadCallback = mIDownloadCallbackList.get(key);
                if (mDownloadCallback != null) {
                    mDownloadCallback.onError(msg);
                }
                mIDownloadCallbackList.remove(key);
            }
        }

        @Override
        public void onDownloadProgress(String key, int currentLength, String msg) {
            // Progress leaves the entry in place, so later progress and the final success or error
            // still find the callback.
            if ((mIDownloadCallbackList != null) && (mIDownloadCallbackList.size() > 0)) {
                DownloadCallback mDownloadCallback = mIDownloadCallbackList.get(key);
                if (mDownloadCallback != null) {
                    mDownloadCallback.onProgress(currentLength, msg);
                }
            }
        }
    }

    /**
     * Delegates to the binder only after onServiceConnected has set it; any other state value
     * comes from the service.
     */
    public int getDownloadState(String url) {
        int state = -1;
        if (myBinder != null) {
           state =  myBinder.getDownloadState(url);
        }
        return state; //-1表示服务未连接
    }

    /**
     * Convenience builder that copies the arguments into a new DownloadTask for startDownload.
     */
    public DownloadTask getDownloadParam(String url, String name, String savePath, boolean isShowDownloadNotification, boolean isAllow3GDownload, boolean isAllowInstallApk, DownloadCallback mDownloadCallback) {
        DownloadTask mDownloadParam = new DownloadTask();
        mDownloadParam.setUrl(url);
        mDownloadParam.setFileName(name);
        mDownloadParam.setSavePath(savePath);
        mDownloadParam.setAllow3GDownload(isAllow3GDownload);
        mDownloadParam.setAllowInstallApk(isAllowInstallApk);
        mDownloadParam.setShowNotification(isShowDownloadNotification);
        mDownloadParam.setListener(mDownloadCallback);
        return mDownloadParam;
    }

}
