/*
 * Stand-in for com.d.lib.permissioncompat (outside library, served by no registry): PermissionCompat,
 * which asks Android for runtime permissions. Permissions already held are answered at once;
 * otherwise the system dialog is shown through a headless fragment and its result is reported.
 * Combined requests give one answer: granted only if all were granted.
 */
package com.d.lib.permissioncompat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.d.lib.taskscheduler.TaskScheduler;
import com.d.lib.taskscheduler.schedule.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PermissionCompat {
    static final String FRAGMENT_TAG = "com.d.lib.permissioncompat.PermissionFragment";

    final Activity activity;
    String[] permissions = new String[0];
    int subscribeScheduler = Schedulers.DEFAULT_THREAD;
    int observeScheduler = Schedulers.DEFAULT_THREAD;
    PermissionCallback<Permission> callback;

    private PermissionCompat(Activity activity) {
        this.activity = activity;
    }

    public static PermissionCompat with(Activity activity) {
        return new PermissionCompat(activity);
    }

    /**
     * True when every one of these permissions is held.
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionCompat requestEachCombined(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionCompat subscribeOn(int scheduler) {
        this.subscribeScheduler = scheduler;
        return this;
    }

    public PermissionCompat observeOn(int scheduler) {
        this.observeScheduler = scheduler;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void requestPermissions(PermissionCallback callback) {
        this.callback = callback;
        TaskScheduler.executeOn(subscribeScheduler, new PermissionCheckTask(this));
    }

    String names() {
        return TextUtils.join(",", permissions);
    }

    List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * Shows the system dialog for the missing permissions; runs on the main thread.
     */
    void requestMissing(List<String> missing) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            deliver(false);
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.setRequest(this, missing.toArray(new String[0]));
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.request();
    }

    void deliver(boolean granted) {
        if (callback == null) {
            return;
        }
        TaskScheduler.executeOn(observeScheduler, new PermissionDelivery(callback, new Permission(names(), granted)));
    }
}
