package com.example.library_video.Fragment;

import android.media.MediaPlayer;

/**
 * The cover screen's player is ready: it starts looping, and the thumbnails are made over the
 * video's length.
 */
class CoverPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoCoverFragment fragment;
    final MediaPlayer player;

    CoverPreparedListener(VideoCoverFragment fragment, MediaPlayer player) {
        this.fragment = fragment;
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.start();
        // generateThumbnails spreads its frames over this value, the length in milliseconds.
        fragment.layoutWidth = player.getDuration();
        // Set before generateThumbnails is called, so the fragment is marked ready while
        // thumbnails are made.
        fragment.ready = true;
        fragment.generateThumbnails();
    }
}
