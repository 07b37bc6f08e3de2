package com.obdavex.app.supercommunity.utils;

import java.io.File;
import java.net.URLConnection;

public class FileUtil {

    /**
     * The MIME type that the file's extension names, or application/octet-stream when the
     * extension is not known.
     */
    public static String getMIMEType(File file) {
        // Only the file name is looked at, never its contents.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null ? type : "application/octet-stream";
    }
}
