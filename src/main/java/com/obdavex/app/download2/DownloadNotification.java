/*
 * Owns a single progress notification for one download, identified by the id passed to the
 * constructor. Construction gets the notification manager, creates the channel on API 26 and
 * later, and builds a builder whose progress bar starts at 0 of 100. Each update method then
 * changes that one builder and re-posts it under the same id, so the visible notification is
 * replaced instead of stacked. If the context is null at construction, the manager and builder
 * stay null and the update methods return without doing anything. The file name, button state and
 * finished flag are stored for callers; only the file name affects what is shown.
 */
package com.obdavex.app.download2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.obdavex.app.R;

public class DownloadNotification {

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Context context;
    private String title;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    private static final String LOG_TAG = "DownloaNotification";

    private static final String CHANNEL_ID = "com.obdavex.app.supercommunity";
    private static final String CHANNEL_NAME = "com.obdavex.app.supercommunity.DownloadNotification2";
    private static final int NOTIFICATION_ID = 6672;

    /**
     * Every notify and cancel call here uses this id, so two instances with the same id share and
     * overwrite one notification.
     */
    private int notificationId = 0;
    private int buttonState = 0;
    private String fileName = "";

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    private boolean finished = false;

    public boolean getFinished() {
        return finished;
    }

    public int getButtonState() {
        return buttonState;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public DownloadNotification(Context context, int notificationId,String title) {
        this.context = context;
        this.notificationId = notificationId;
        this.title = title;
        setup();
    }

    public void setup() {
        initNotification();
    }

    public void show() {
        postNotification();
    }

    private void initNotification() {
        if (null == context) {
            return;
        }
        // The manager is fetched once and kept across later setup calls, but the channel and
        // builder are rebuilt each time, which resets any title or progress already set.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationChannel notificationChannel = createChannel(context, CHANNEL_ID, CHANNEL_NAME);

        builder = createBuilder(context, notificationChannel);

        builder
                .setDefaults(16)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setProgress(100, 0, false);
    }

    private void postNotification() {
        if (null == notificationManager || builder == null) {
            setup();
        }
        notificationManager.notify(this.notificationId, builder.build());
    }

    public void updateButtonState(int downloaderState) {
        Log.d(LOG_TAG, "updateNotification_btn_state:" + downloaderState + " mContext:" + this.context);
        if (null == this.context || null == notificationManager) {
            return;
        }
        // Only records the state; the builder is unchanged, so the repost shows the same content
        // as before.
        this.setButtonState(downloaderState);
        notificationManager.notify(this.notificationId, builder.build());
    }

    public void updateProgress(int progress) {
        Log.d(LOG_TAG, "updateNotification_btn_progress:" + progress);
        if (null == this.context || null == notificationManager || builder == null) {
            return;
        }
        // For progress 45 this shows the bar at 45 of 100, "45%" as content info, an empty content
        // text and a title made of the fixed prefix and the stored file name.
        builder
                .setProgress(100, progress, false)
                .setContentInfo(progress + "%")
                .setContentText("")
                .setContentTitle("正在下载" + this.fileName);
        notificationManager.notify(this.notificationId, builder.build());
    }

    public void showTipNotification(String title, int progress) {
        Log.d(LOG_TAG, "showTipNotification:" + notificationManager + " mContext:" + this.context);
        if (null == notificationManager || builder == null) {
            return;
        }
        // Works like updateProgress but uses a title from the caller and skips the context check.
        builder
                .setProgress(100, progress, false)
                .setContentInfo(progress + "%")
                .setContentText("")
                .setContentTitle(title);
        notificationManager.notify(this.notificationId, builder.build());
    }

    public void clear() {
        if (null != notificationManager) {
            Log.d(LOG_TAG, "clearNotification:");
            // Removes the notification posted under this id but keeps the builder, so a later
            // update posts it again.
            notificationManager.cancel(this.notificationId);
        }
    }

    @Nullable
    private NotificationChannel createChannel(Context context, String channelId, String channelName) {
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels only exist on API 26+
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            notificationChannel = new NotificationChannel(channelId, channelName, importance);
            // Vibration is off so that frequent progress reposts on this channel do not buzz.
            notificationChannel.enableVibration(false);
            // Disable default channel sound effects
            notificationChannel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return notificationChannel;
    }

    private NotificationCompat.Builder createBuilder(Context context, @Nullable NotificationChannel notificationChannel) {
        NotificationCompat.Builder builder = null;
        // Below API 26 there is no channel, so the builder gets an empty channel id, which
        // NotificationCompat does not use on those versions.
        builder = (notificationChannel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ? new NotificationCompat.Builder(context, notificationChannel.getId())
                : new NotificationCompat.Builder(context, "");
        return builder;
    }

    public void updateContentText(String message, String progress) {
        if (notificationManager == null || builder == null) {
            return;
        }
        // Joins the two parts, so ("Downloaded ", "45%") shows "Downloaded 45%"; the title and
        // progress bar stay as they were.
        builder
                .setContentText(message + progress);
        notificationManager.notify(this.notificationId, builder.build());
    }
}
