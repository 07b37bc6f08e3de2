package com.obdavex.app.supercommunity.widget.title;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Puts an icon (such as the back arrow) at the left of a title bar text.
 */
public class TitleHelper {

    public static void setLeftIcon(Context context, TextView textView, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is used.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Also clears the top, right and bottom drawables; a null drawable leaves no icon at all.
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
