/*
 * Stand-in for com.d.lib.permissioncompat (outside library, served by no registry): asks for the missing
 * permissions on the main thread.
 */
package com.d.lib.permissioncompat;

import java.util.List;

class PermissionAskTask implements Runnable {
    final PermissionCompat request;
    final List<String> missing;

    PermissionAskTask(PermissionCompat request, List<String> missing) {
        this.request = request;
        this.missing = missing;
    }

    @Override
    public void run() {
        request.requestMissing(missing);
    }
}
