package com.example.library_video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.util.Log;

import com.example.library_video.constant.PathConfig;
import com.example.library_video.gpufilter.base.VideoFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Guards the video screens' buttons against repeated taps; also the path and cover helpers of the
 * preview and cover screens.
 */
public class ClickThrottle {
    /**
     * In milliseconds.
     */
    private static final long INTERVAL = 500;
    /**
     * Zero means no tap yet; being static, it is shared by every caller.
     */
    private static long lastClickTime;

    /**
     * True when the previous tap came less than half a second ago.
     */
    public static boolean isThrottled() {
        long now = SystemClock.elapsedRealtime();
        // The first tap is never throttled. The time is kept even for a throttled tap, so taps 400
        // ms apart stay throttled after the first.
        boolean throttled = lastClickTime != 0 && now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return throttled;
    }

    public static String joinPath(String dir, String name) {
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * Takes the first frame of the video as its cover, filtered, and saves it as cover.jpg;
     * returns its path, or "" when no frame could be read.
     */
    public static String createCover(String videoPath, Context context, VideoFilter filter) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(videoPath);
            // Time 0 with the closest sync option gives the first key frame.
            frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            Log.w("ClickThrottle", "no cover frame in " + videoPath, e);
            return "";
        } finally {
            // Released whether or not a frame was read; errors from release are ignored.
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        if (frame == null) {
            return "";
        }
        // applyFilter returns the bitmap unchanged.
        return saveBitmap(applyFilter(context, frame, filter));
    }

    /**
     * Stand-in for the GL filter pass on a still picture: there is no offscreen renderer here, so
     * the bitmap is returned as it is.
     */
    public static Bitmap applyFilter(Context context, Bitmap bitmap, VideoFilter filter) {
        return bitmap;
    }

    /**
     * Writes the bitmap as cover.jpg in the video folder and returns its path, or "" when it
     * cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // The name is always the same, so each cover replaces the previous one.
        File file = new File(joinPath(PathConfig.videoDir, "cover.jpg"));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w("ClickThrottle", "cover not saved", e);
            return "";
        }
    }
}
