package com.obdavex.app.supercommunity.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * One quality for both Base64 and file output; JPEG keeps no transparency.
     */
    private static final int JPEG_QUALITY = 90;

    /**
     * JPEG bytes of the bitmap as Base64 without line breaks, ready for a web page's data url.
     */
    public static String toBase64Jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Writes the bitmap to the file as JPEG; a failed write leaves what was written and is only
     * logged.
     */
    public static void saveAsJpeg(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed even when compress or flush failed, so the file handle is not held.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes the file subsampled by the largest power of two that keeps it at least maxWidth by
     * maxHeight, so a camera photo does not need its full size in memory.
     */
    public static Bitmap decodeFileScaled(File file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the size; no pixels are allocated.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Example: 4000x3000 with max 1000x750. Halving gives 2000x1500, then 1000x750, both still
        // fit; 500x375 would not, so sampleSize is 4 and the decode is 1000x750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * The colour of the pixel in the middle of the top row, used to fill the space around an image
     * so it blends in.
     */
    public static int getTopCenterColor(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, 0);
    }
}
