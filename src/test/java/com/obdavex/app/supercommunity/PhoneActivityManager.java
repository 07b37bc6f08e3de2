package com.obdavex.app.supercommunity;

import android.app.Activity;
import android.app.ActivityManager;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Robolectric's ActivityManager lists no running tasks, where a phone's getRunningTasks answers at
 * least the caller's own task, which the square's banner (BannerConcerView) reads. This shadow
 * answers that task with the activity resumed now on top (robolectric.properties registers it).
 */
@Implements(ActivityManager.class)
public class PhoneActivityManager extends ShadowActivityManager {

    @Implementation
    @Override
    protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        List<ActivityManager.RunningTaskInfo> tasks = super.getRunningTasks(maxNum);
        Collection<Activity> resumed = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED);
        if (!tasks.isEmpty() || resumed.isEmpty()) {
            return tasks;
        }
        Activity top = resumed.iterator().next();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top.getComponentName();
        task.baseActivity = top.getComponentName();
        task.numActivities = resumed.size();
        return Collections.singletonList(task);
    }
}
