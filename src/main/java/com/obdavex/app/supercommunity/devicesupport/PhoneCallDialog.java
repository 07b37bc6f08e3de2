/*
 * Shows a call confirmation dialog for a phone number and shows a toast instead when the number is
 * empty or the literal "无".
 */
package com.obdavex.app.supercommunity.devicesupport;

import android.content.Context;
import android.text.TextUtils;

import com.example.library_video.widget.ActionDialog;
import com.obdavex.app.supercommunity.widget.ToastUtil;

public class PhoneCallDialog {

    public static void showCallDialog(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.equals("无", phoneNumber)) {
            ToastUtil.showToast("暂无手机号");
            return;
        }

        // A one-element array lets DialClickListener, passed into create, later reach the dialog
        // that create returns.
        final ActionDialog[] actionDialog = new ActionDialog[1];
        actionDialog[0] = ActionDialog.create(context, "呼叫",
                phoneNumber, "取消", "确定"
                , new DialClickListener(phoneNumber, context, actionDialog));
        actionDialog[0].show();
    }
}
