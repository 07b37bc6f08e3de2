/*
 * Posts each call-related runnable to the main thread after a fixed delay: 3 s to open the call
 * screen or start a room call, 5 s to send the call broadcast and 6 s to show the call
 * notification. Each call posts a new, independent runnable.
 */
package com.obdavex.app.supercommunity.call;

import com.d.lib.taskscheduler.TaskScheduler;

public class CallTaskScheduler {
    public static void scheduleLaunchCalledActivity() {
        TaskScheduler.postMainDelayed(new LaunchCalledActivityRunnable(), 3000);
    }

    public static void scheduleSendCallBroadcast() {
        TaskScheduler.postMainDelayed(new SendCallBroadcastRunnable(), 5000);
    }

    public static void scheduleCallNotification() {
        TaskScheduler.postMainDelayed(new LaunchCallNotificationRunnable(), 6000);
    }

    public static void scheduleRoomCall() {
        TaskScheduler.postMainDelayed(new LaunchRoomCallRunnable(), 3000);
    }
}
