package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts for the screens: {@link #show} through the app's shared toast, {@link #toast}
 * with the caller's context.
 */
public class ToastUtils {

    public static void show(String text) {
        ToastUtil.showToast(text);
    }

    public static void toast(Context context, String text) {
        // A null context, or a null or empty text, shows nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps the toast from holding a reference to the calling screen.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
