/*
 * Routes an intercom push URI to a call service. When the URI carries a server IP, a video port
 * and an audio port, the three are joined with commas and passed with the room number to
 * CallUtils.launchService. If any one of them is missing or empty, only the room number goes to
 * CallUtils.startService. Apart from that static entry point, the class only wraps the base
 * presenter constructor.
 */
package com.obdavex.app.supercommunity.livecall.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welbefen.call.monitor.CallUtils;
import com.d.lib.common.util.log.ULog;

public class LivePushLauncher extends CallBasePresenter {
    /**
     * 处理对讲推送URI
     *
     * @param context activity
     * @param uri     推送URI
     */
    public static void handleLivePushUri(@NonNull Context context, Uri uri) {
        ULog.d("dsiner live push--> " + uri.toString());

        String serverIp = uri.getQueryParameter("serverIp");
        String videoPort = uri.getQueryParameter("videoPort");
        String audioPort = uri.getQueryParameter("audioPort");
        String userRoomNo = uri.getQueryParameter("userRoomNO");

        if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(videoPort) || TextUtils.isEmpty(audioPort)) {
            CallUtils.startService(context, userRoomNo);
        } else {
            CallUtils.launchService(context, userRoomNo, serverIp + "," + videoPort + "," + audioPort);
        }
    }

    public LivePushLauncher(Context context) {
        super(context);
    }
}
