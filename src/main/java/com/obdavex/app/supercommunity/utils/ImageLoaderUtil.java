package com.obdavex.app.supercommunity.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options for Universal Image Loader: images are kept in memory and on disk, and decoded
 * as RGB_565 to halve their memory.
 */
public class ImageLoaderUtil {

    public static DisplayImageOptions getNormalOptions() {
        // Each call builds a new options object.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Head portraits also follow the image's EXIF orientation, as camera photos often need.
     */
    public static DisplayImageOptions getHeaderOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
