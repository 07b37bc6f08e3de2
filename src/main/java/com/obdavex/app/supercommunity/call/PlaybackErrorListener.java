/*
 * Reports a playback error from the shared MediaPlayer to the callback of the play that installed
 * this listener, then unregisters that callback. It applies the same checks as the completion
 * listener: currentUri, a live player and no finishing Activity.
 */
package com.obdavex.app.supercommunity.call;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final CallRingtonePlayer player;
    final Uri uri;
    final Context context;
    final CallRingtonePlayer.PlayerCallback callback;

    PlaybackErrorListener(CallRingtonePlayer player, Uri uri, Context context, CallRingtonePlayer.PlayerCallback callback) {
        this.player = player;
        this.uri = uri;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (uri.equals(player.currentUri) && player.mediaPlayer != null && !player.isActivityFinishing(context)) {
            if (this.callback != null) {
                this.callback.onPlaybackError(player.mediaPlayer, uri);
                player.removeCallback(this.callback);
            }
        }
        // Returning false marks the error as unhandled, so MediaPlayer then calls the completion
        // listener as well.
        return false;
    }
}
