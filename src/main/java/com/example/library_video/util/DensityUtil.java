package com.example.library_video.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversions of the video screens, rounded to the nearest pixel.
 */
public class DensityUtil {

    /** Uses the system display's density, so it needs no context. */
    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds: 1.5 dp at density 2.75 is 4.125, giving 4 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the context's density, which can differ from the system's.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
