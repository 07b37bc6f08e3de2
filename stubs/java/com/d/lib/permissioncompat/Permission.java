/*
 * Stand-in for com.d.lib.permissioncompat (outside library, served by no registry): Permission, the
 * answer to a request: the permission names asked for and whether all were granted.
 */
package com.d.lib.permissioncompat;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
