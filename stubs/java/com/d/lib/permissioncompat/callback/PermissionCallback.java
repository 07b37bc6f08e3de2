/*
 * Stand-in for com.d.lib.permissioncompat (outside library, served by no registry): PermissionCallback,
 * told the answer to a permission request.
 */
package com.d.lib.permissioncompat.callback;

public abstract class PermissionCallback<T> {

    public abstract void onNext(T t);
}
