/*
 * Connects a DownloadManager to the download service, storing the service's binder and a bound
 * flag on the manager and hooking a forwarding listener into that binder.
 */
package com.obdavex.app.download2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.obdavex.app.service.DownloadSerivce;

/**
 * 建立与服务的连接
 */
class DownloadServiceConnection implements ServiceConnection {

    final DownloadManager client;

    DownloadServiceConnection(DownloadManager client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d(client.logTag, "bindService-onServiceConnected_myBinder:" + client.binder);
        client.bound = true;
        // The cast throws ClassCastException if the service returns any other binder type.
        client.binder = (DownloadSerivce.DownloadBinder) service;
        // 在服务端注册 进度监听事件
        client.binder.setListener(client.new ForwardingListener());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The stored binder is left unchanged; only the flag records the loss.
        client.bound = false;
    }
}
