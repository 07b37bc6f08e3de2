/*
 * Reads the cover screen's ten frames with MediaMetadataRetriever on a background thread and sends
 * each, scaled by the fragment, to its main-thread handler as a Message with the slot index in
 * arg1.
 */
package com.example.library_video.Fragment;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

/**
 * Reads the cover screen's ten thumbnails in the background, one every intervalUs microseconds,
 * at half size, and posts each with its index to the fragment's handler.
 */
class ThumbnailGenerateTask extends AsyncTask<Void, Void, Boolean> {
    final VideoCoverFragment fragment;
    final float intervalUs;

    ThumbnailGenerateTask(VideoCoverFragment fragment, float intervalUs) {
        this.fragment = fragment;
        this.intervalUs = intervalUs;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(fragment.videoPath);
            for (int i = 0; i < CoverLayoutRunnable.THUMBNAIL_COUNT; i++) {
                // The time is i times intervalUs: with 500000, slot 3 asks for 1.5 s;
                // OPTION_CLOSEST_SYNC takes the nearest sync frame, so neighbouring slots can show
                // the same picture.
                Bitmap frame = retriever.getFrameAtTime((long) (i * intervalUs), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                Message message = fragment.thumbnailHandler.obtainMessage();
                // A missing frame is still sent, as null, so the handler's list grows to that
                // index while the slot stays empty.
                message.obj = frame == null ? null : fragment.scaleBitmap(frame);
                message.arg1 = i;
                fragment.thumbnailHandler.sendMessage(message);
            }
            return true;
        } catch (RuntimeException e) {
            Log.w(fragment.logTag, "no thumbnails for " + fragment.videoPath, e);
            return false;
        } finally {
            // Errors from release are ignored so they cannot replace the result returned above.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
