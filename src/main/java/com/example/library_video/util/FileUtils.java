package com.example.library_video.util;

import java.io.File;

/**
 * File removal of the video screens.
 */
public class FileUtils {

    /**
     * Deletes a file, or a folder with everything in it; a missing file is ignored.
     */
    public static void deleteFile(File file) {
        // Folders are emptied recursively before they are removed.
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else if (file.exists()) {
            // A failed delete goes unreported.
            file.delete();
        }
    }

    public static void deleteDirectory(File dir) {
        // Null when the folder cannot be listed; the delete below then fails on a non-empty
        // folder.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        dir.delete();
    }
}
