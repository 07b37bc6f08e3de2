/*
 * Stand-in for com.d.lib.album (outside library, served by no registry): Engine, image
 * compression.
 */
package com.d.lib.album.compress;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class Engine {
    private static final int QUALITY_STEP = 10;

    private Engine() {
    }

    /**
     * Compresses at the given quality, lowering it in steps of 10 (not below 10) until the result
     * is at most maxSizeKb kilobytes.
     */
    public static ByteArrayOutputStream qualityCompress(Bitmap bitmap, Bitmap.CompressFormat format, int quality,
                                                        int maxSizeKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        while (out.size() > maxSizeKb * 1024 && quality > QUALITY_STEP) {
            quality -= QUALITY_STEP;
            out.reset();
            bitmap.compress(format, quality, out);
        }
        return out;
    }
}
