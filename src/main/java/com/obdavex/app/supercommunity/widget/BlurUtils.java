package com.obdavex.app.supercommunity.widget;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur run three times over rows and columns, which comes close to a
 * Gaussian blur of the given radius.
 */
public class BlurUtils {

    /**
     * Returns the blurred bitmap: the given one itself when canReuseInBitmap is true (it must be
     * mutable then), otherwise a copy. A radius below 1 returns the bitmap unchanged.
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // The same object comes back here even when canReuseInBitmap is false.
        if (radius < 1) {
            return sentBitmap;
        }
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels,
        // so the result always ends up in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One pass along rows (horizontal) or columns: each pixel becomes the mean of the pixels
     * within radius of it, edges clamped.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // Radius 25 averages a window of 51 pixels.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            // Primes the sum for the window centred on position 0; positions before the start
            // repeat the first pixel.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                a += (p >>> 24); r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division rounds each channel down. Alpha is read with >>>, and each mean
                // is at most 255, so the packed value fits.
                out[index(line, i, w, horizontal)] = (int) ((a / window) << 24 | (r / window) << 16
                        | (g / window) << 8 | (b / window));
                // Slides the window one step: the pixel at i - radius leaves and the one at i +
                // radius + 1 enters, giving the sum for i + 1.
                int pOut = in[index(line, clamp(i - radius, length), w, horizontal)];
                int pIn = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
