/*
 * Stand-in for com.d.lib.permissioncompat (outside library, served by no registry): hands the answer to the
 * callback.
 */
package com.d.lib.permissioncompat;

import com.d.lib.permissioncompat.callback.PermissionCallback;

class PermissionDelivery implements Runnable {
    final PermissionCallback<Permission> callback;
    final Permission permission;

    PermissionDelivery(PermissionCallback<Permission> callback, Permission permission) {
        this.callback = callback;
        this.permission = permission;
    }

    @Override
    public void run() {
        callback.onNext(permission);
    }
}
