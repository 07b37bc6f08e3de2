package com.example.library_video.constant;

import android.content.Context;

import com.example.library_video.util.DisplayUtil;

import java.io.File;

/**
 * Folders of the video screens, under the app's external files dir (its internal files dir when
 * there is no external storage). Read only after a video activity has started, since the context
 * comes from DisplayUtil.init.
 */
public class PathConfig {
    /** Recorded segments and other intermediate files; removed when a recording is dropped. */
    public static final String cacheDir = dir("video/cache");
    /** The preview's name for the same intermediate folder; it is removed after composition. */
    public static final String tempDir = cacheDir;
    /** The merged recording, the composed video and its cover. */
    public static final String videoDir = dir("video");

    /**
     * Runs during class initialisation, so the first read of any field needs DisplayUtil to hold a
     * context. The folders are only named here, not created.
     */
    private static String dir(String name) {
        Context context = DisplayUtil.getContext();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is not available.
        if (root == null) {
            root = context.getFilesDir();
        }
        return new File(root, name).getAbsolutePath();
    }
}
