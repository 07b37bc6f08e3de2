package com.obdavex.app.supercommunity.utils;

import android.widget.TextView;

import com.obdavex.app.supercommunity.util.UiHelper;

/**
 * The older screens' name for UiHelper, with their names for its text, time and drawable helpers.
 */
public class UIHelper extends UiHelper {

    /**
     * Both setText names, here and in TextViewUtil, end at setTextOrEmpty.
     */
    public static void setText(TextView textView, CharSequence content) {
        setTextOrEmpty(textView, content);
    }

    /**
     * tailorTime is formatDateTime under its older name; the format is UiHelper's.
     */
    public static String tailorTime(String time) {
        return formatDateTime(time);
    }

    public static void setTextDrawableLeft(TextView textView, int drawableId) {
        setDrawableLeft(textView, drawableId);
    }

    public static void setTextDrawableLeft(TextView textView, int drawableId, int padding) {
        setDrawableLeftWithPadding(textView, drawableId, padding);
    }
}
