package com.obdavex.app.supercommunity;

import android.app.Activity;
import android.app.ActivityManager;

import com.obdavex.app.supercommunity.client.BaseActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.Collections;
import java.util.List;

/**
 * Robolectric reports no running task unless a test sets one, while a phone always reports the
 * app's own task with the screen on top while the app shows (the home banner reads it). This
 * shadow reports that task; tasks a test sets still come first (robolectric.properties registers
 * it).
 */
@Implements(ActivityManager.class)
public class PhoneActivityManager extends ShadowActivityManager {

    @Implementation
    @Override
    protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        List<ActivityManager.RunningTaskInfo> tasks = super.getRunningTasks(maxNum);
        Activity top = BaseActivity.getTopActivity();
        // A task a test set takes precedence, and with no screen shown there is nothing to report,
        // so the stock list is returned as is.
        if (!tasks.isEmpty() || top == null) {
            return tasks;
        }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top.getComponentName();
        // The screen is the only one in its own task, so its base and top activity are the same
        // component.
        task.baseActivity = task.topActivity;
        return Collections.singletonList(task);
    }
}
