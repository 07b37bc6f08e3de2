/*
 * Completes video setup once the player is prepared. It starts playback, stores the duration and
 * frame size on the fragment, and caps the trim view's maximum length before the trim views are
 * built and refreshed.
 */
package com.example.library_video.Fragment;

import android.media.MediaPlayer;
import android.widget.Toast;

class TailorPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoTailorFragment fragment;

    TailorPreparedListener(VideoTailorFragment videoTailorFragment) {
        fragment = videoTailorFragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        fragment.videoPlayer.start();
        fragment.duration = fragment.videoPlayer.getDuration();
        // Durations are in milliseconds; a clip shorter than 3000 ms shows a toast and asks to
        // leave the screen.
        if (fragment.duration < 3000.0f) {
            Toast.makeText(fragment.getHostActivity(), "视频时长要大于3秒", Toast.LENGTH_SHORT).show();
            fragment.exitToPrevious();
        }
        fragment.videoWidth = fragment.videoPlayer.getVideoWidth();
        fragment.videoHeight = fragment.videoPlayer.getVideoHeight();
        // Converts to seconds for the trim view: 8000 ms gives 8.0, which replaces the maximum
        // only when it is smaller.
        float time = fragment.duration / 1000.0f;
        if (time < fragment.tailorView.getTailorMaxTime()) {
            fragment.tailorView.setTailorMaxTime(time);
        }
        fragment.setupTailorView();
        fragment.updateTailorViews();
    }
}
