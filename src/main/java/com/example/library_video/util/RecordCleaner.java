package com.example.library_video.util;

/**
 * The result of one recording, shared by the record, preview and cover screens and handed back
 * by VideoActivity; clean() forgets it.
 */
public class RecordCleaner {
    /** The composed video, the file handed back to the caller. */
    public static String videoPath = "";
    /** The cover picture handed back with the video. */
    public static String videoCoverPath = "";
    /**
     * Sizes are kept as text, "0" while unset.
     */
    public static String videoWidth = "0";
    public static String videoHeight = "0";
    public static long videoDuration = 0;
    /** Set once a video is composed; VideoActivity then returns RESULT_OK. */
    public static boolean resultOk = false;
    /** When true the preview is shown at previewWidth x previewHeight. */
    public static boolean fixedSize = false;
    public static float previewWidth = 0;
    public static float previewHeight = 0;

    /**
     * Resets to the same values as the field initializers; a new field needs to be added both
     * there and here.
     */
    public static void clean() {
        videoPath = "";
        videoCoverPath = "";
        videoWidth = "0";
        videoHeight = "0";
        videoDuration = 0;
        resultOk = false;
        fixedSize = false;
        previewWidth = 0;
        previewHeight = 0;
    }
}
