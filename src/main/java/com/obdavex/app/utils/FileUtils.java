package com.obdavex.app.utils;

import java.io.File;
import java.io.IOException;

/**
 * Folder and file helpers of the downloads.
 */
public class FileUtils {

    /**
     * The folder at path, made with its parents when missing; null when it cannot be made.
     */
    public static File getFolder(String path) {
        File folder = new File(path);
        // isDirectory is false both for a missing path and for a plain file; mkdirs fails on a
        // plain file, so that case also returns null.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        return folder;
    }

    /**
     * The file name in folder, created empty when missing; null when it cannot be created.
     */
    public static File getFile(File folder, String name) {
        File file = new File(folder, name);
        try {
            // An existing file is returned as it is, not emptied.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Deletes a file, or a folder with everything in it; false when something stays.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so only folders recurse; a child that stays makes
        // the final delete fail.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Deletes a folder with everything in it; false when something stays.
     */
    public static boolean deleteDirectory(File directory) {
        return deleteFile(directory);
    }
}
