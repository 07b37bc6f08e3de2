/*
 * Shows an incoming-call alert: a high-priority, call-category notification whose full-screen
 * intent opens the call screen. It then wakes the screen, dismisses the keyguard and loops the
 * bundled ringtone through CallRingtonePlayer. On Android O and later the notification goes to a
 * channel that getCallChannel creates on every call. Below O the channel is null, and sound,
 * vibration and visibility are set on the builder instead. getRingtoneUri builds the
 * android.resource URI of the raw ringtone that both the player and the channel use.
 */
package com.obdavex.app.supercommunity.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;

public class CallNotifier {
    private static final int ALT_NOTIFICATION_ID = 7661;
    /**
     * Because this ID is fixed, a new call notification replaces any earlier one still showing.
     */
    private static final int CALL_NOTIFICATION_ID = 6662;
    private static final String CHANNEL_ID = "com.obdavex.app.supercommunity.called2";
    private static final String CHANNEL_NAME = "音视频通话邀请通知";

    public static void showCallNotification(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // A non-Activity context can only start an activity in a new task. CLEAR_TOP together
            // with SINGLE_TOP reuses an existing call screen instead of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The request code is the current time truncated to int, which differs between calls.
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code and
        // intent, so the notification carries this intent's extras.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        final NotificationCompat.Builder notificationBuilder = createNotificationBuilder(
                context, getCallChannel(context)
        );
        // Before O there is no channel, so sound, vibration and lock-screen visibility must be set
        // on each notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }
        // From Q on, the screen is opened only through the full-screen intent; earlier versions
        // also open it when the notification is tapped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            notificationBuilder.setContentIntent(pendingIntent);
        }

        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("楼宇呼叫...")
                .setContentText("是否接听?")
                .setPriority(Notification.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_CALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true);

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(CALL_NOTIFICATION_ID, notificationBuilder.build());
        // The screen wake-up and the ringtone use the application context rather than the
        // caller's, so they work when called from a runnable with no Activity.
        wakeUpScreen(App.getInstance());
        // Passes a null callback, so no listener hears playback events. If getRingtoneUri returns
        // null, play returns without sounding.
        CallRingtonePlayer.getInstance().play(App.getInstance(), CallNotifier.getRingtoneUri(), null);

    }

    @SuppressLint("MissingPermission")
    public static void wakeUpScreen(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            //如果屏幕已经是亮的，那就什么都不做
            if (!pm.isScreenOn()) {
                PowerManager.WakeLock mWakeLock = pm.newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
                mWakeLock.release();
            }
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (km.isKeyguardLocked()) {//如果键盘锁定
                KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
                //解锁
                kl.disableKeyguard();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public static NotificationChannel getCallChannel(Context context) {
        return createChannel(context, CHANNEL_ID, CHANNEL_NAME);
    }


    private static NotificationCompat.Builder createNotificationBuilder(Context context, @Nullable NotificationChannel channel) {
        // createChannel only returns null below O, so this branch covers pre-O devices.
        if (channel == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new NotificationCompat.Builder(context, "");
        } else {
            return new NotificationCompat.Builder(context, channel.getId());
        }
    }

    @Nullable
    private static NotificationChannel createChannel(Context context, String channelId, String channelName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setBypassDnd(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.enableVibration(true);
        // The pattern means: wait 100 ms, vibrate for 200 ms, then wait 300 ms.
        channel.setVibrationPattern(new long[]{100, 200, 300});
        channel.setSound(CallNotifier.getRingtoneUri(), audioAttributes);
        // This second call replaces the sound set just above, leaving the channel silent; the
        // ringtone is played by CallRingtonePlayer instead.
        channel.setSound(null, null);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
        return channel;
    }

    /**
     * Points at this package's raw call_ringtone resource. If building the URI fails, it prints
     * the error and returns null.
     */
    public static Uri getRingtoneUri() {
        try {
            final Uri ringtoneUri = Uri.parse("android.resource://" + App.getInstance().getPackageName()
                    + "/" + R.raw.call_ringtone);
            return ringtoneUri;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
