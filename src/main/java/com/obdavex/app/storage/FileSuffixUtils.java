/*
 * Static helpers that report free external storage in bytes and derive dotted suffixes from paths,
 * file names or MIME types. The three string helpers return "" instead of null for empty or
 * unmatched input.
 */
package com.obdavex.app.storage;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileSuffixUtils {

    /**
     * 获取剩余存储空间
     */
    public static long getAvailableBytes(){
        File path = Environment.getExternalStorageDirectory();

        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();

        stat.getBlockCount();

        // blockSize is a long, so the product is computed in long arithmetic; e.g. 1000 free
        // blocks of 4096 bytes give 4,096,000.
        long availCount = stat.getAvailableBlocks() * blockSize;

        return availCount;
    }

    /**
     * 获取带点的FileName name
     * @param fileName ：/1/2/3.png
     * @return  .3.png
     */
    public static String getDottedFileName(String fileName){
        if (TextUtils.isEmpty(fileName)){
            return "";
        }
        if (fileName.length() > 0) {
            // The slash must be past index 0: "/3.png" and "3.png" both give "".
            if (fileName.lastIndexOf("/") > 0) {
                fileName =  "." + fileName.substring(fileName.lastIndexOf("/") + 1);
            } else {
                fileName = "";
            }
        }
        return fileName;
    }

    /**
     * 获取文件的拓展后缀名
     */
    public static String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)){
            return "";
        }
        if (fileName.length() > 0) {
            // The last dot wins and must be past index 0: "a.tar.gz" gives ".gz", while ".nomedia"
            // and "readme" give "".
            if (fileName.lastIndexOf(".") > 0) {
                fileName = fileName.substring(fileName.lastIndexOf("."));
            } else {
                fileName = "";
            }
        }

        return fileName;
    }

    /**
     * 根据MIME类型获取带点的后缀名，如 application/vnd.android.package-archive 得到 .apk；未知类型得到 ""
     */
    public static String getSuffixByMime(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return "";
        }
        // Drops parameters such as "; charset=utf-8".
        String type = mimeType.split(";")[0].trim();
        // Returns null for unknown types, which the isEmpty check below turns into ""; e.g.
        // "text/html; charset=utf-8" becomes "text/html" and then ".html".
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        return TextUtils.isEmpty(extension) ? "" : "." + extension;
    }
}
