/*
 * Drives one status-bar notification with a progress bar, identified by notification_id. The
 * constructor looks up the NotificationManager and creates one Notification.Builder. Later calls
 * change that shared builder and post it again under the same id, so each call replaces what was
 * shown before. Because the builder keeps earlier settings, any field a call does not overwrite
 * stays visible. clearNotification removes the notification by that id.
 */
package com.obdavex.app.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.obdavex.app.R;

public class DownloadNotification2 {

    Notification.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private Context mContext;
    private int notification_id = 0;
    private int currentState = 0;
    private String fileName = "";
    private String key;

    private boolean isNeedDownloadButton = false;

    public DownloadNotification2(Context context, int notification_id,String key) {
        this.mContext = context;
        this.notification_id = notification_id;
        this.key = key;
        initView();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void initView() {
        initNotification();
    }

    /**
     * Does nothing when the context is null, which leaves both the manager and the builder null.
     * The manager is fetched only once, but every call replaces the builder, discarding any
     * progress, title or text set before. setProgress(100, 0, false) starts a determinate bar at 0
     * of 100.
     */
    private void initNotification() {
        if (mContext != null) {
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            mBuilder = new Notification.Builder(mContext)
                    .setDefaults(Notification.FLAG_AUTO_CANCEL)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setProgress(100, 0, false);
        }
    }


    /**
     * 显示在通知栏
     */
    public void startNotification() {
        showNotification();
    }

    private void showNotification() {
        // Rebuilds lazily when either the manager or the builder is missing. With a non-null
        // context, initView supplies both before notify is called.
        if (mNotificationManager == null || mBuilder == null) initView();
        mNotificationManager.notify(notification_id, mBuilder.build());

    }

    /**
     * 显示通知栏提示
     */
    public void showTipNotification(String tip, String fileName) {
        // Ignored until the manager and builder exist. The tip and fileName are joined with no
        // separator: tip "Done: " and "a.apk" show "Done: a.apk".
        if (mNotificationManager != null && mBuilder != null) {
            mBuilder.setContentText(tip + fileName);
            mNotificationManager.notify(notification_id, mBuilder.build());
        }
    }
    public void showTipNotification(String tip, int progress) {
        Log.d("DownloaNotification","showTipNotification:" + mNotificationManager + " mContext:" + mContext);
        if (mNotificationManager != null && mBuilder != null) {
            // The progress value is a percentage on a 0 to 100 scale; 45 draws the bar at 45 of
            // 100 and shows "45%". The content text is cleared so that an earlier tip line does
            // not remain.
            mBuilder.setProgress(100, progress, false)
                    .setContentInfo(progress + "%")
                    .setContentText("")
                    .setContentTitle(tip);
            mNotificationManager.notify(notification_id,
                    mBuilder.build());
        }
    }


    /**
     * 通知栏进度条更新
     */
    public void updateNotificationProgressBar(int progress) {
        Log.d("DownloaNotification", "updateNotification_btn_progress:" + progress);
        if (mContext != null && mNotificationManager != null && mBuilder != null) {
            // Same bar update as the progress tip, but the title is a fixed prefix followed by the
            // name from setFileName, which is empty until that setter is called.
            mBuilder.setProgress(100, progress, false)
                    .setContentInfo(progress + "%")
                    .setContentText("")
                    .setContentTitle("正在下载" + fileName);
            mNotificationManager.notify(notification_id,
                    mBuilder.build());
        }
    }

    /**
     * 通知栏状态更新
     */
    public void updateNotificationButtonState(int btn_state) {

        Log.d("DownloaNotification", "updateNotification_btn_state:" + btn_state + " mContext:" + mContext);
        if (mContext != null && mNotificationManager != null) {
            // Only records the state and posts the current builder again unchanged; the state
            // value does not alter what the notification shows.
            setCurrentState(btn_state);
            mNotificationManager.notify(notification_id,
                    mBuilder.build());
        }

    }

    /**
     * 清除通知
     */
    public void clearNotification() {
        if (mNotificationManager != null) {
            Log.d("DownloaNotification", "clearNotification:");
            // Cancels by the same id used for every notify call, so it removes whatever this
            // instance last posted.
            mNotificationManager.cancel(notification_id);
        }
    }
}
