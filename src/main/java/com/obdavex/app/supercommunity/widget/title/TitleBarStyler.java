package com.obdavex.app.supercommunity.widget.title;

import android.content.Context;
import android.widget.TextView;

/**
 * Sets the back icon of a title bar's left text; the same work as {@link TitleHelper#setLeftIcon}.
 */
public class TitleBarStyler {

    public static void setBackIcon(Context context, TextView textView, int drawableRes) {
        // All four compound drawables of textView are replaced, not only the left one.
        TitleHelper.setLeftIcon(context, textView, drawableRes);
    }
}
