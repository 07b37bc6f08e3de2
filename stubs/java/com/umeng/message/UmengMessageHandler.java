/*
 * Shows each message as a system notification with its title and text, on its own channel from
 * Android 8, keyed by the hash of the message id or else the current time.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for Umeng push's message handler: turns an arriving message into a notification and
 * shows it.
 */
public class UmengMessageHandler {

    static final String CHANNEL_ID = "upush_default";

    /** Shows the notification that getNotification builds for msg, if any. */
    public void handleMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int id = msg.msg_id != null ? msg.msg_id.hashCode() : (int) System.currentTimeMillis();
            manager.notify(id, notification);
        }
    }

    /** Builds a notification with the message's title and text. */
    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setContentTitle(msg.title)
                .setContentText(msg.text)
                .setSmallIcon(context.getApplicationInfo().icon != 0
                        ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setAutoCancel(true)
                .build();
    }
}
