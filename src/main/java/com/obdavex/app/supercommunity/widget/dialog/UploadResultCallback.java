/*
 * Network result handler that closes its ShareDialog once the request finishes, whatever the
 * outcome, then reports to the user with a toast.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.app.Dialog;
import android.text.TextUtils;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

final class UploadResultCallback extends Callback2<EntityWrapper> {

    final ShareDialog dialog;

    UploadResultCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(EntityWrapper object) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // A null body or empty message shows no toast, so a quiet success just closes the dialog;
        // on error the message is shown as given.
        if (object != null && !TextUtils.isEmpty(object.getMessage())) {
            ToastUtil.showToast(object.getMessage());
        }
    }

    @Override
    public void onError(String code, String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtil.showToast(message);
    }
}
