/*
 * Measures and clears three cache locations: the app's internal cache directory, its external
 * cache directory while external storage is mounted, and the directory whose path is
 * CommunityState's tab key. getTotalCacheSize sums the three with the recursive getFolderSize and
 * turns the byte count into text with formatSize. clearAllCache runs the recursive deleteFile over
 * the same three locations in the same order.
 */
package com.obdavex.app.supercommunity.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    /**
     * 获取总缓存大小
     * @return String 总缓存大小，例如：10.00MB
     */
    public static String getTotalCacheSize() {
        // Sizes are read through the application instance, while clearAllCache works from the
        // context it is given.
        ContextWrapper app = App.getInstance();
        long cacheSize = getFolderSize(app.getCacheDir());
        // The external cache is counted only while external storage reports MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(app.getExternalCacheDir());
        }
        // The tab key string is used directly as a file path; if it names no listable directory,
        // getFolderSize catches the failure and adds 0.
        cacheSize += getFolderSize(new File(CommunityState.getInstance().getTabKey()));
        return formatSize(cacheSize);
    }

    /**
     * 删除文件
     */
    private static boolean deleteFile(File file){
        // Deletion is depth-first: each child goes before its parent, and the walk returns false
        // at the first child that cannot be deleted, leaving the remaining entries in place. A
        // plain file goes straight to delete(), and null gives false.
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteFile(new File(file, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            return file.delete();
        }
        return false;
    }

    /**
     * 清空所有缓存信息
     */
    public static void clearAllCache(Context context) {
        if (context == null) {
            return;
        }
        // The results of deleteFile are ignored, so a failure in one location does not stop the
        // next ones from being tried.
        deleteFile(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFile(context.getExternalCacheDir());
        }
        deleteFile(new File(CommunityState.getInstance().getTabKey()));
    }

    /**
     * 获取文件夹大小
     * @param folder 指定目录
     * @return 返回文件大小
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        try {
            // Subdirectories are summed recursively and file lengths are added. Any exception,
            // including listFiles returning null for a missing path or a non-directory, is
            // printed, and the total reached so far is returned.
            File[] fileList = folder.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     * @param size 文件字节大小
     * @return 返回带单位计量的文件大小
     */
    public static String formatSize(double size) {
        String rtn;
        // The value is divided by 1024 repeatedly until it drops below 1024, then rounded half-up
        // to two decimals. For example, 1536 bytes gives kiloByte 1.5, and megaByte is below 1, so
        // the result is "1.50KB". Anything under 1024 bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            rtn = "0K";
        } else {
            double megaByte = kiloByte / 1024;
            if (megaByte < 1) {
                // Building the BigDecimal from Double.toString makes the rounding work on the
                // decimal digits as printed, not on the exact binary value of the double.
                BigDecimal bigDecimal = new BigDecimal(Double.toString(kiloByte));
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                rtn = bigDecimal.toPlainString() + "KB";
            } else {
                double gigaByte = megaByte / 1024;
                if (gigaByte < 1) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(megaByte));
                    bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    rtn = bigDecimal.toPlainString() + "MB";
                } else {
                    double teraBytes = gigaByte / 1024;
                    if (teraBytes < 1) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(gigaByte));
                        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        rtn = bigDecimal.toPlainString() + "GB";
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(teraBytes);
                        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        rtn = bigDecimal.toPlainString() + "TB";
                    }
                }
            }
        }
        return rtn;
    }

}
