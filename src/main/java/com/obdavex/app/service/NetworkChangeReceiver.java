/*
 * Reacts to connectivity broadcasts by checking every queued Downloader against the current
 * network. When the network a download needs is down, a Downloader in state 2 gets a message and
 * is moved to state 6. When Wi-Fi is up, a Downloader in state 6, or one waiting for Wi-Fi, is
 * restarted. When only mobile data is up, state 6 resumes only if the service allows mobile
 * downloads. A toast is shown for each Downloader whose check found no connection.
 */
package com.obdavex.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.obdavex.app.download2.Downloader;
import com.obdavex.app.utils.NetworkUtils2;

class NetworkChangeReceiver extends BroadcastReceiver {

    final DownloadSerivce service;

    NetworkChangeReceiver(DownloadSerivce serivce) {
        this.service = serivce;
    }

    private void handleNetworkChange(Context context, Downloader mDownloader) {
        if (mDownloader == null) {
            return;
        }

        ConnectivityManager mConnectivityManager = (ConnectivityManager) service.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifi =
                mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        boolean isConnected = false;
        // isWifiConnected looks at the active network, while the wifi value checks the Wi-Fi
        // interface on its own; both must agree for the connected branch.
        if (NetworkUtils2.isWifiConnected(context)) {
            Log.d("DownloadSerivce", "240--WifiConnected");
            // Wi-Fi is the active network, but the Wi-Fi interface does not report CONNECTED.
            if (NetworkInfo.State.CONNECTED != wifi) {
                Log.d("DownloadSerivce", "wifi_4");
                if (mDownloader.getState() == 2) {
                    // The message depends on the service-wide allow3GDownload flag, which holds
                    // the value from the latest request.
                    if (service.allow3GDownload) {
                        mDownloader.showMessage("\u8bf7\u5f00\u542f\u79fb\u52a8\u7f51\u7edc\u6216wifi\u8fdb\u884c\u4e0b\u8f7d...");
                    } else {
                        mDownloader.showMessage("\u8bf7\u5f00\u542fwifi\u8fdb\u884c\u4e0b\u8f7d...");
                    }
                    mDownloader.setState((short) 6);
                    Log.d("DownloadSerivce", "wifi_5");
                }
            } else {
                isConnected = true;
                Log.d("DownloadSerivce", "wifi_1");
                if (mDownloader.getState() == 6) {
                    Log.d("DownloadSerivce", "wifi_2");
                    mDownloader.startDownload();
                } else if (mDownloader.isPendingWifi()) {
                    Log.d("DownloadSerivce", "wifi_3");
                    mDownloader.setPendingWifi(false);
                    mDownloader.startDownload();
                }
            }

        } else {
            Log.d("DownloadSerivce", "267-----3GConnected");
            NetworkInfo mobileInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobile =
                    mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.DISCONNECTED;
            if (NetworkInfo.State.CONNECTED != mobile) {
                Log.d("DownloadSerivce", "3g_3");
                if (mDownloader.getState() == 2 && mDownloader
                        .getState() != 3) {
                    if (service.allow3GDownload) {
                        mDownloader.showMessage("\u8bf7\u5f00\u542f\u79fb\u52a8\u7f51\u7edc\u6216wifi\u8fdb\u884c\u4e0b\u8f7d...");
                    } else {
                        mDownloader.showMessage("\u8bf7\u5f00\u542fwifi\u8fdb\u884c\u4e0b\u8f7d...");
                    }
                    mDownloader.setState((short) 6);
                    Log.d("DownloadSerivce", "3g_4");
                }
            } else {
                isConnected = true;
                Log.d("DownloadSerivce", "3g_1");
                // On mobile data only a Downloader in state 6 can resume, and only when mobile
                // downloads are allowed; one waiting for Wi-Fi keeps waiting.
                if (mDownloader.getState() == 6) {
                    if (service.allow3GDownload) {
                        Log.d("DownloadSerivce", "3g_2");
                        mDownloader.startDownload();
                    }
                }
            }
        }

        Log.d("DownloadSerivce", "NetworkInfo_end");
        // isConnected is set only in the two connected branches, so the toast appears whenever
        // both checks failed.
        if (!isConnected) {
            Toast.makeText(context, "\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u5df2\u4e2d\u65ad", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DownloadSerivce", "NetworkInfo_start");

        // Runs only while both collections have the same size, so the index walk pairs each listed
        // URL with its task; when they differ, this broadcast handles no task.
        if (service.downloadTasks != null && service.downloadUrls != null && service.downloadTasks.size() == service.downloadUrls.size()) {
            for (int i = 0; i < service.downloadUrls.size(); i++) {
                Downloader mDownloader = service.downloadTasks.get(service.downloadUrls.get(i));
                handleNetworkChange(context, mDownloader);
            }
        }
    }
}
