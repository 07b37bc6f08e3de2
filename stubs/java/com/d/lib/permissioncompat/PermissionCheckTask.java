/*
 * Stand-in for com.d.lib.permissioncompat (outside library, served by no registry): checks which permissions
 * are missing, answers at once if none are, else asks for them on the main thread.
 */
package com.d.lib.permissioncompat;

import com.d.lib.taskscheduler.TaskScheduler;

import java.util.List;

class PermissionCheckTask implements Runnable {
    final PermissionCompat request;

    PermissionCheckTask(PermissionCompat request) {
        this.request = request;
    }

    @Override
    public void run() {
        List<String> missing = request.missing();
        if (missing.isEmpty()) {
            request.deliver(true);
        } else {
            TaskScheduler.executeMain(new PermissionAskTask(request, missing));
        }
    }
}
