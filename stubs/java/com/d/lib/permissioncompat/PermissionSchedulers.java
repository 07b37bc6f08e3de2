/*
 * Stand-in for com.d.lib.permissioncompat (outside library, served by no registry): PermissionSchedulers,
 * where a request is checked and where its answer is delivered.
 */
package com.d.lib.permissioncompat;

import com.d.lib.taskscheduler.schedule.Schedulers;

public final class PermissionSchedulers {

    private PermissionSchedulers() {
    }

    public static int io() {
        return Schedulers.IO;
    }

    public static int mainThread() {
        return Schedulers.MAIN_THREAD;
    }
}
