/*
 * getTotalCacheSize walks the internal and external cache folders recursively, sums their byte
 * sizes and formats the total. clearAllCache walks the same two folders and deletes everything
 * inside them, keeping the folders themselves. Sizing is static; clearing goes through the lazily
 * made single instance.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache on the settings screen: its size as text (internal and external cache
 * folders) and clearing it.
 */
public class DataCleanManager {
    private static DataCleanManager instance;

    public static synchronized DataCleanManager getInstance() {
        if (instance == null) {
            instance = new DataCleanManager();
        }
        return instance;
    }

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts that as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then adds 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children go first, because File.delete removes a folder only when it is empty.
                deleteContents(child);
            }
            // The delete result is ignored, so a file that cannot be removed stays and counts in
            // the next size.
            child.delete();
        }
    }

    /**
     * Formats a byte count, for example 0 as "0K", 2048 as "2K" and 3670016 as "3.5M".
     */
    static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives BigDecimal the double's short decimal form; rounding to two
            // places and stripping zeros turns 1.50 into 1.5.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros().toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros().toPlainString() + "M";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString() + "G";
    }
}
