package com.example.library_video.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.example.library_video.adapter.VideoInfo;

import java.util.ArrayList;

/**
 * Media-store queries and small view helpers of the video screens.
 */
public class VideoUtils {
    /**
     * readVideo reads each of these columns; getColumnIndexOrThrow throws if one is taken out.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_ADDED};
    /**
     * Newest first; queryLatestVideo takes the first row.
     */
    private static final String ORDER = MediaStore.Video.Media.DATE_ADDED + " DESC";

    /**
     * Separate from ClickThrottle's time, so the two throttles do not affect each other.
     */
    private static long lastClickTime;

    /**
     * Fills the given list (a new one when null) with the device's videos, newest first; rows
     * without a file path are left out. Returns the filled list.
     */
    public static ArrayList<VideoInfo> queryVideos(ContentResolver resolver, ArrayList<VideoInfo> videos) {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        // The caller's list is emptied even when the query returns no cursor.
        videos.clear();
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, ORDER);
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                VideoInfo info = readVideo(cursor);
                if (!TextUtils.isEmpty(info.getPath())) {
                    videos.add(info);
                }
            }
        } finally {
            // Closed even when reading a row throws.
            cursor.close();
        }
        return videos;
    }

    /**
     * The newest video of the device, or null when there is none.
     */
    public static VideoInfo queryLatestVideo(ContentResolver resolver) {
        // Reads every row to return one.
        ArrayList<VideoInfo> videos = queryVideos(resolver, null);
        return videos.isEmpty() ? null : videos.get(0);
    }

    private static VideoInfo readVideo(Cursor cursor) {
        VideoInfo info = new VideoInfo();
        info.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
        info.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
        info.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
        info.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
        info.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)));
        return info;
    }

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * True when the previous call came less than intervalMs ago; the time of this call is kept
     * either way.
     */
    public static boolean isThrottled(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        // The first call is never throttled; a throttled call still moves the time forward.
        boolean throttled = lastClickTime != 0 && now - lastClickTime < intervalMs;
        lastClickTime = now;
        return throttled;
    }
}
