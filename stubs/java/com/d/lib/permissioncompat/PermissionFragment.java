/*
 * Stand-in for com.d.lib.permissioncompat (outside library, served by no registry): the headless fragment
 * that shows the system permission dialog and receives its result.
 */
package com.d.lib.permissioncompat;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 0x2a;

    private PermissionCompat mRequest;
    private String[] mPermissions;

    void setRequest(PermissionCompat request, String[] permissions) {
        mRequest = request;
        mPermissions = permissions;
    }

    void request() {
        requestPermissions(mPermissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || mRequest == null) {
            return;
        }
        boolean granted = grantResults.length == mPermissions.length;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionCompat request = mRequest;
        mRequest = null;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        request.deliver(granted);
    }
}
