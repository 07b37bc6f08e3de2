/*
 * Android service that keeps one Downloader per URL and drives it from start intents. With no
 * btn_state extra, onStartCommand reads a new request from the extras. Otherwise it clears those
 * fields and treats btn_state as a command. The Downloader is found by key when one is given, or
 * else created or reused by URL, and is then passed btn_state. downloadTasks and downloadUrls are
 * kept in step so NetworkChangeReceiver can walk them; DownloadHandler forwards Downloader
 * messages to listener, and DownloadBinder gives bound clients state lookups, the service itself
 * and a way to set the listener.
 */
package com.obdavex.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.download2.Downloader;
import com.obdavex.app.download2.DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadSerivce extends Service {
    private static final String logTag = "DownloadSerivce";
    /**
     * 内置的存储根目录
     */
    private static final String  storageRoot = Environment.getExternalStorageDirectory()
            .getPath() + "/SuperCommunity";
    /**
     * 内置存储下载文件存放的路径
     */
    public static final String downloadDir = storageRoot + "/download";
    //文件下载的保存路径
    private String savePath = downloadDir;
    /**
     * These request fields hold only the latest start intent and are overwritten by each
     * onStartCommand.
     */
    private String downloadFileName = "";
    //下载地址url
    private String url = "";
    //是否在状态栏显示下载的通知
    private boolean showNotification = false;
    //是否显示下载的toast提示
    private boolean showToast = false;
    //是否允许3G下载
    boolean allow3GDownload = false;
    //是否允许安装apk
    private boolean allowInstallApk = false;
    Context appContext;


    /**
     * 下载任务列表，任务的标识为下载路径
     */
    HashMap<String, Downloader> downloadTasks = new HashMap<>();

    /**
     * 下载任务的url列表
     */
    ArrayList<String> downloadUrls = new ArrayList<>();
    /**
     * Built during construction, before onCreate, and reads this service's fields when it handles
     * messages.
     */
    private Handler handler = new DownloadHandler(this);

    private DownloadBinder binder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    /**
     * 判断网络是否连接的广播接收者
     */
    BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(logTag, "onCreate");
        if (appContext == null) {
            appContext = getApplicationContext();
        }
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each onCreate registers the receiver, and onDestroy unregisters it.
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy");

        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        resetParams();

        if (downloadUrls != null) {
            downloadUrls.clear();
        }
        if (downloadTasks != null) {
            downloadTasks.clear();
        }

        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "onStartCommand");
        if (appContext == null) {
            appContext = getApplicationContext();
        }
        // -1 when the extra is absent, which is how DownloadManager's start intents arrive, and
        // marks a new download request.
        int btn_state = intent.getIntExtra("btn_state", -1);
        String key = intent.getStringExtra("key");
        Log.d(logTag, "btn_state:" + btn_state + " key:" + key);

        if (btn_state == -1) {
            this.url = intent.getStringExtra("url");
            this.savePath = intent.getStringExtra("savePath");
            this.downloadFileName = intent.getStringExtra("downloadFileName");
            this.showNotification = intent.getBooleanExtra("isShowDownloadNotification", false);
            this.allow3GDownload = intent.getBooleanExtra("isAllow3GDownload", false);
            this.allowInstallApk = intent.getBooleanExtra("isAllowInstallApk", false);
            this.showToast = intent.getBooleanExtra("isShowToast", false);
        } else {
            // A command intent carries no request, so these fields are cleared and its Downloader
            // is expected to be found through key.
            resetParams();
        }
        Log.d(logTag, "onStartCommand_mDownloadFileName:" + downloadFileName + " btn_state:" + btn_state + " key:" + key
                + " URL:" + url);


        Downloader mDownloader = null;
        // Without a key the URL is the identity: an existing Downloader is reused, so a second
        // start for the same URL does not add a second task.
        if (TextUtils.isEmpty(key)) {
            if (downloadTasks.get(url) == null) {
                mDownloader = new Downloader(url, savePath, downloadFileName, appContext,
                        allowInstallApk, allow3GDownload, showNotification, showToast, handler);
                // Added to both collections together; DownloadHandler removes the URL from both.
                downloadTasks.put(url, mDownloader);   //将下载任务添加到下载任务列表里面
                downloadUrls.add(url);
            } else {
                mDownloader = downloadTasks.get(url);
            }
        } else {
            mDownloader = downloadTasks.get(key);
        }


        if (mDownloader != null) {
            // New requests pass -1 here as well, so handleCommand sees both new requests and
            // commands.
            mDownloader.handleCommand(btn_state);
        }

        // If the process is killed, the system restarts the service and delivers the last intent
        // again.
        return START_REDELIVER_INTENT;
    }

    /**
     * 重置参数
     */
    private void resetParams() {
        this.url = "";
        this.savePath = "";
        this.downloadFileName = "";
        this.showNotification = false;
        this.allow3GDownload = false;
        this.allowInstallApk = false;
        this.showToast = false;
    }


    /**
     * 根据url删除下载任务
     */
    public void cancelTask(String url) {
        Log.d(logTag, "deleteDownloadTask");
        if (downloadTasks != null && !TextUtils.isEmpty(url)) {
            // Unknown URLs are ignored; cancelling does not remove the task from either
            // collection.
            Downloader mDownloader = downloadTasks.get(url);
            if (mDownloader != null) {
                mDownloader.cancel();
            }
        }
    }

    /**
     * 停止下载服务
     */
    public void stopDownloadService() {
        Log.d(logTag, "stopService");
        // The listener is told first so the manager unbinds; a service that is still bound is not
        // destroyed by stopService alone.
        if (listener != null) {
            listener.onStopped();
        }
        stopService(new Intent(appContext, DownloadSerivce.class));
    }

    public class DownloadBinder extends Binder {
        /**
         * 根据url查看下载状态
         *
         * @param key (存放形式为key,url)
         */
        public int getDownloadState(String key) {
            if (key != null && downloadTasks != null) {
                Log.d("MyBinder", "getDownloadState_mDownloadList:" + downloadTasks.size() + " "
                        + "key:" + key);
                Downloader mDownloader = downloadTasks.get(key);

                if (mDownloader != null) {
                    return mDownloader.getState();
                }
            }
            // -1 for a null key or a URL with no task.
            return -1;
        }

        public DownloadSerivce getService(){
            return DownloadSerivce.this;
        }

        public Downloader getDownloadTask(String url){
            if (url != null && downloadTasks != null) {
                Log.d("MyBinder", "getDownloadState_mDownloadList:" + downloadTasks.size() + " "
                        + "key:" + url);
                return downloadTasks.get(url);
            }
            return null;
        }


        public void setListener(DownloadManager.ForwardingListener instance) {
            // Until a client sets this, listener is null and DownloadHandler drops every event.
            listener = instance;
        }
    }


    DownloadManager.ForwardingListener listener = null;
}
