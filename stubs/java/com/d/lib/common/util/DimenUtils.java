/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): DimenUtils.
 */
package com.d.lib.common.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Width in pixels of this text in the view's font and size.
     */
    public static float getTextWidth(String text, TextView view) {
        return view.getPaint().measureText(text);
    }

    /**
     * The height the view wants when measured without limits.
     */
    public static int getMeasuredHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
