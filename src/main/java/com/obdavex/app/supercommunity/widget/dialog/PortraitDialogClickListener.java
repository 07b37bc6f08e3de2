/*
 * Routes the three buttons of the portrait dialog: close dismisses it, while camera and gallery
 * first request permissions through PermissionHelper on the dialog's activity. Each permission
 * callback receives this listener, which gives it a way back to the dialog.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.permission.PermissionHelper;

class PortraitDialogClickListener implements View.OnClickListener {

    final PortraitSelectDialog dialog;

    PortraitDialogClickListener(PortraitSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;
            case R.id.btn_camera:
                PermissionHelper.requestCameraStorage(dialog.activity, new CameraCaptureCallback(this));
                break;
            case R.id.btn_pic:
                PermissionHelper.requestStorage(dialog.activity, new PickImageCallback(this));
                break;
        }
    }
}
