/*
 * Converts dp to pixels by the display density: 8 dp at density 2.0 gives 16 px.
 */
package com.d.lib.pulllayout.util;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
