/*
 * Background task that decodes evenly spaced frames from the fragment's videoPath and sends each
 * one, tagged with its index, to thumbnailHandler, which places it in the matching thumbnail view
 * on the handler's thread. One retriever is opened, used for every frame and released after the
 * loop.
 */
package com.example.library_video.Fragment;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;

class ThumbnailExtractTask extends AsyncTask<Void, Void, Boolean> {
    final VideoTailorFragment fragment;
    final float frameCount;
    final float frameIntervalMs;

    ThumbnailExtractTask(VideoTailorFragment videoTailorFragment, float frameCount, float thumbInterval) {
        fragment = videoTailorFragment;
        this.frameCount = frameCount;
        frameIntervalMs = thumbInterval;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(fragment.getHostActivity(), Uri.parse(fragment.videoPath));
            int index = 0;
            while (((float) index) < frameCount) {
                // getFrameAtTime reads this value as microseconds, so with frameCount 10 and an
                // interval of 1000000 the frames are taken at 0, 1000000 and so on up to 9000000
                // us.
                long timestamp = (long) (((float) index) * frameIntervalMs);
                // Option 2 is MediaMetadataRetriever.OPTION_CLOSEST_SYNC, which returns the
                // nearest sync frame. The bitmap may be null, and ThumbnailHandler skips null
                // bitmaps.
                Bitmap bitmap = metadataRetriever.getFrameAtTime(timestamp, 2);
                Message message = fragment.thumbnailHandler.obtainMessage();
                message.obj = bitmap;
                message.arg1 = index;
                fragment.thumbnailHandler.sendMessage(message);
                index++;
            }
            metadataRetriever.release();
            return Boolean.valueOf(true);
        } catch (Throwable throwable) {
            // Any failure, including one from setDataSource, is rethrown unchanged on the worker
            // thread.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
    }

    // Rethrows any exception, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
