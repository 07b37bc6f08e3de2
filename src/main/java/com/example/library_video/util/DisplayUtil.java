package com.example.library_video.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size of the video screens, read once by init() when a video activity starts.
 */
public class DisplayUtil {
    /**
     * Zero until init runs; not updated when the screen rotates.
     */
    public static int screenWidth;
    public static int screenHeight;
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static void init(Context appContext) {
        // Kept in a static field, so it lives as long as the process.
        context = appContext;
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        // Pixel sizes in the orientation current at init.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static Context getContext() {
        return context;
    }
}
