package com.obdavex.app.supercommunity.utils;

import android.graphics.Bitmap;

import com.obdavex.app.supercommunity.util.BitmapUtils;

import java.io.File;

/**
 * BitmapUtils under the names the profile settings screen uses for its head image.
 */
public class BitmapUtil {

    /**
     * A larger image is decoded at least maxWidth by maxHeight; it is not cut down to fit exactly.
     */
    public static Bitmap getImageFromFile(File file, int maxWidth, int maxHeight) {
        return BitmapUtils.decodeFileScaled(file, maxWidth, maxHeight);
    }

    /**
     * A null bitmap writes nothing.
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        BitmapUtils.saveAsJpeg(bitmap, file);
    }
}
