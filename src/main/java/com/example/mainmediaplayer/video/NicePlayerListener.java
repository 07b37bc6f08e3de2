/*
 * One instance is registered for all five MediaPlayer callbacks in NiceVideoPlayer.start, and each
 * callback forwards to a package-private method of the player that drives its state.
 */
package com.example.mainmediaplayer.video;

import android.media.MediaPlayer;

/**
 * Passes the MediaPlayer's events on to the NiceVideoPlayer that owns it.
 */
class NicePlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
    final NiceVideoPlayer player;

    NicePlayerListener(NiceVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.onPrepared(mp);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.onCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.onError();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Only buffering start and end change state; other info codes are ignored but still
        // reported as handled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            player.onBufferingStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            player.onBufferingEnd();
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        player.onBufferingUpdate(percent);
    }
}
