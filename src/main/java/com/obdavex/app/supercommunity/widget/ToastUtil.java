/*
 * Shows messages through a single app-wide Toast that is created on first use and then reused,
 * with each message set as its text. Empty text, whether passed directly or loaded from a
 * resource, is ignored.
 */
package com.obdavex.app.supercommunity.widget;

import android.text.TextUtils;
import android.widget.Toast;

import com.obdavex.app.supercommunity.App;

public class ToastUtil {
    /**
     * The toast is created once with the Application context and always uses LENGTH_LONG; later
     * calls only change its text.
     */
    private static Toast toast;

    private static void ensureToast() {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance(), "", Toast.LENGTH_LONG);
        }
    }

    public static void showToast(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ensureToast();
        toast.setText(text);
        toast.show();
    }

    public static void showToastRes(int stringId) {
        // getString throws Resources.NotFoundException for an id that is not a string resource; an
        // empty string resource is skipped below.
        String text = App.getInstance().getResources().getString(stringId);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ensureToast();
        toast.setText(text);
        toast.show();
    }
}
