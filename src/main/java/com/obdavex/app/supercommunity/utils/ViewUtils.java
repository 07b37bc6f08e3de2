package com.obdavex.app.supercommunity.utils;

import android.view.View;
import android.widget.TextView;

/**
 * UIHelper under the name some card items import, with their names for its helpers.
 */
public class ViewUtils extends UIHelper {

    /**
     * Same formatting as UIHelper.tailorTime; both call formatDateTime.
     */
    public static String formatTime(String time) {
        return formatDateTime(time);
    }

    public static void setDrawable(TextView textView, int drawableId) {
        setDrawableLeft(textView, drawableId);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        // Same as UiHelper.setOnClickListenerSafe; null handling is UiHelper's.
        setOnClickListenerSafe(view, listener);
    }
}
