/*
 * Groups Android runtime permissions into named arrays and offers static helpers that request one
 * group per call. Plain requests go through requestPermissions, which posts a
 * PermissionRequestTask to the main thread. The result reaches the caller through its
 * PermissionCallback. requestLocationWithDialog first shows an explanation dialog via
 * PermissionDialogTask. A separate privacy-agreement gate reads the Preferences flag behind
 * isPrivacyAccepted and showPrivacyDialog, so actions can wait until the user has agreed.
 */
package com.obdavex.app.supercommunity.permission;

import android.Manifest;
import android.app.Activity;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.PermissionCompat;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.d.lib.taskscheduler.TaskScheduler;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.mvp.data.preference.Preferences;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog;

public class PermissionHelper {

    public static final String[] storageAndLocation = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] batteryOptimization = {Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS};

    // 定位
    public static final String[] location = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] camera = new String[]{
            Manifest.permission.CAMERA
    };

    public static final String[] cameraStorage = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] cameraAudioStorage = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] contacts = new String[]{
            Manifest.permission.READ_CONTACTS
    };

    public static final String[] storage = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] audio = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] audioStorage = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] phoneState = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] bluetooth = new String[]{
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
    };

    /**
     * Same as bluetooth plus coarse location, for callers that need both in one request.
     */
    public static final String[] bluetoothLocation = new String[]{
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] callPhone = new String[]{Manifest.permission.CALL_PHONE};

    /**
     * Each request* wrapper only picks a permission group and delegates to requestPermissions.
     */
    public static void requestBluetoothLocation(Activity activity, PermissionCallback<Permission> callback) {
        requestPermissions(activity, bluetoothLocation, callback);
    }

    public static void requestCameraStorage(Activity activity, PermissionCallback<Permission> callback) {
        requestPermissions(activity, cameraStorage, callback);
    }

    public static void requestContacts(Activity activity, PermissionCallback<Permission> callback) {
        requestPermissions(activity, contacts, callback);
    }

    public static void requestStorage(Activity activity, PermissionCallback<Permission> callback) {
        requestPermissions(activity, storage, callback);
    }

    /**
     * Reports a granted result to the callback without asking the system, so callers can use one
     * callback path where no permission is needed. A null callback makes this a no-op.
     */
    public static void passThrough(Activity activity, PermissionCallback<Permission> callback) {
        if (callback != null) {
            callback.onNext(new Permission("", true));
        }
    }

    public static void requestLocation(Activity activity, PermissionCallback<Permission> callback) {
        requestPermissions(activity, location, callback);
    }

    /**
     * Shows a location explanation with deny and accept buttons before asking, rather than going
     * straight to the system prompt.
     */
    public static void requestLocationWithDialog(Activity activity, PermissionCallback<Permission> callback) {
        showDialogAndRequest(activity,
                "允许“自在社区”访问您的位置？",
                "App需要您的同意，才能在使用期间访问位置从而获取附近的社区列表",
                "不允许", "好", location, callback);
    }

    public static void requestCallPhone(Activity activity, PermissionCallback<Permission> callback) {
        requestPermissions(activity, callPhone, callback);
    }

    @Deprecated
    public static void requestPhoneState(Activity activity, PermissionCallback<Permission> callback) {
        requestPermissions(activity, phoneState, callback);
    }

    public static void requestAudioStorage(Activity activity, PermissionCallback<Permission> callback) {
        requestPermissions(activity, audioStorage, callback);
    }

    public static void requestCameraAudioStorage(Activity activity, PermissionCallback<Permission> callback) {
        requestPermissions(activity, cameraAudioStorage, callback);
    }

    /**
     * Accepted means Preferences no longer asks for the privacy dialog to be shown.
     */
    public static boolean isPrivacyAccepted() {
        return !Preferences.getInstance(App.getInstance()).shouldShowPrivacy();
    }

    static void requestPermissions(Activity activity, String[] permissions, PermissionCallback<Permission> callback) {
        // Posting to the main thread lets callers request from any thread, since the task works
        // with the Activity.
        TaskScheduler.executeMain(new PermissionRequestTask(activity, permissions, callback));
    }

    // Runs the action right away once the agreement is accepted, otherwise asks for it first
    public static void showPrivacyDialog(Activity activity, Runnable runnable) {
        // If the agreement is already accepted, the runnable runs synchronously on the caller's
        // thread and no dialog is built.
        Preferences preferences = Preferences.getInstance(App.getInstance());
        if (!preferences.shouldShowPrivacy()) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        // A one-element array lets the listeners, created before the dialog exists, reach the
        // dialog once dialogs[0] is assigned below.
        ConfirmDialog[] dialogs = new ConfirmDialog[1];
        dialogs[0] = ConfirmDialog.buildPrivacyTips(activity,
                "用户协议与隐私政策",
                "暂不使用",
                "同意",
                new PrivacyAgreeListener(dialogs, preferences, runnable),
                new PrivacyCancelListener(dialogs));
        dialogs[0].show();
        // Turning off outside-touch and back-button cancel forces the user to answer with one of
        // the two buttons.
        dialogs[0].setCanceledOnTouchOutside(false);
        dialogs[0].setCancelable(false);
    }

    public static void requestBluetooth(Activity activity, PermissionCallback<Permission> callback) {
        requestPermissions(activity, bluetooth, callback);
    }

    private static void showDialogAndRequest(Activity activity, String title, String message, String btn1, String btn2, String[] permission, PermissionCallback<Permission> callback) {
        // Dialog display and the follow-up request both run inside the task on the main thread.
        TaskScheduler.executeMain(new PermissionDialogTask(permission, callback, activity, title, message, btn1, btn2));
    }

    public static boolean hasPermissions(String permissions[]) {
        // A null or empty array counts as not granted, rather than vacuously granted.
        if (permissions == null || permissions.length <= 0) {
            return false;
        }

        // Checks against the application context and returns false at the first missing
        // permission, so true means every listed permission is held.
        for (String permission : permissions) {
            if (!PermissionCompat.hasSelfPermissions(App.getInstance(), permission)) {
                return false;
            }
        }
        return true;
    }
}
