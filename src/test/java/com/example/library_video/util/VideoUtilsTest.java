/*
 * Checks VideoUtils.queryVideos and queryLatestVideo against MediaProvider, a ContentProvider
 * registered under MediaStore.AUTHORITY so that the application's content resolver sends media
 * queries to it. The provider answers from its static rows, in insertion order or newest first
 * when asked to sort by DATE_ADDED descending. The test checks that results come newest first,
 * that rows with no path are skipped, and that the latest-video query yields null once no row is
 * left.
 */
package com.example.library_video.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.library_video.adapter.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoUtilsTest {

    /** Media store of the test: answers rows in the order the query's sort asks for. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can fill it after the provider is built. Each row holds the path,
         * title and duration, then a value the test never checks, then the date at index 4.
         */
        public static final List<Object[]> rows = new ArrayList<>();
        static String lastSort;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            lastSort = sortOrder;
            List<Object[]> sorted = new ArrayList<>(rows);
            // Only this exact sort string sorts by the date at index 4, largest first; any other
            // sort keeps insertion order.
            if ((MediaStore.Video.Media.DATE_ADDED + " DESC").equals(sortOrder)) {
                sorted.sort((a, b) -> Long.compare((Long) b[4], (Long) a[4]));
            }
            // Each row must have as many values as the caller's projection has columns, in the
            // same order, because addRow places values by position.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : sorted) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void listsTheDevicesVideosNewestFirstAndDropsRowsWithoutAFile() {
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        // rows is static and outlives earlier tests, so it is emptied first.
        MediaProvider.rows.clear();
        MediaProvider.rows.add(new Object[]{"/sdcard/DCIM/old.mp4", "old", 1000L, 10L, 100L});
        // Newest of the three by date (300), yet it has no path and is expected to be dropped.
        MediaProvider.rows.add(new Object[]{null, "broken", 1000L, 10L, 300L});
        MediaProvider.rows.add(new Object[]{"/sdcard/DCIM/new.mp4", "new", 2000L, 20L, 200L});

        ArrayList<VideoInfo> previous = new ArrayList<>();
        previous.add(new VideoInfo());
        ArrayList<VideoInfo> videos = VideoUtils.queryVideos(RuntimeEnvironment.getApplication().getContentResolver(), previous);

        // Two of the three rows remain, and the item already in previous is not among them; new
        // (date 200) comes before old (date 100).
        assertEquals(2, videos.size());
        assertEquals("/sdcard/DCIM/new.mp4", videos.get(0).getPath());
        assertEquals("new", videos.get(0).getTitle());
        assertEquals(2000L, videos.get(0).getDuration());
        assertEquals("/sdcard/DCIM/old.mp4", videos.get(1).getPath());
        assertEquals("/sdcard/DCIM/new.mp4",
                VideoUtils.queryLatestVideo(RuntimeEnvironment.getApplication().getContentResolver()).getPath());

        MediaProvider.rows.clear();
        // With no rows, the latest-video query returns null.
        assertNull(VideoUtils.queryLatestVideo(RuntimeEnvironment.getApplication().getContentResolver()));
    }
}
