/*
 * Holds one process-wide instance built lazily through getInstance, keeping only the application
 * context taken from the first caller's Context. Later calls reuse that instance and ignore their
 * Context argument. Each check method first tests PermissionHelper.isPrivacyAccepted.
 */
package com.obdavex.app.supercommunity.permission;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public class PermissionManager {

    private static volatile PermissionManager instance;

    public static PermissionManager getInstance(Context context) {
        // Double-checked locking: the volatile field plus the second null test inside the lock
        // mean concurrent first calls create only one instance.
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager(context);
                }
            }
        }
        return instance;
    }

    private Context appContext;

    private PermissionManager(Context context) {
        // Keeping the application context means passing an Activity here does not hold that
        // Activity for the life of the singleton.
        this.appContext = context.getApplicationContext();
    }

    public void checkJsonPermission(JSONObject obj) {
        if (!PermissionHelper.isPrivacyAccepted()) {

        }
    }

    public void checkPermission(String method) {
        if (!PermissionHelper.isPrivacyAccepted()) {

        }
    }

    public void checkFragmentPermission(Fragment fragment, String method) {
        if (!PermissionHelper.isPrivacyAccepted()) {

        }
    }

    public void checkFragmentAction(Fragment fragment, String action) {
        if (!PermissionHelper.isPrivacyAccepted()) {

        }
    }
}
