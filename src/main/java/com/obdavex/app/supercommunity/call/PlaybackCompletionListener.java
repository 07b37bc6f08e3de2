/*
 * Forwards a completion event from the shared MediaPlayer to the callback that was passed to
 * CallRingtonePlayer.play, then unregisters that callback. The event is dropped when a later play
 * has changed currentUri, the player has been released or the context is a finishing Activity.
 */
package com.obdavex.app.supercommunity.call;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final CallRingtonePlayer player;
    final Uri uri;
    final Context context;
    final CallRingtonePlayer.PlayerCallback callback;

    PlaybackCompletionListener(CallRingtonePlayer player, Uri uri, Context context, CallRingtonePlayer.PlayerCallback callback) {
        this.player = player;
        this.uri = uri;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Comparing with currentUri filters out events left over from an earlier play of a
        // different URI.
        if (uri.equals(player.currentUri) && player.mediaPlayer != null && !player.isActivityFinishing(context)) {
            if (this.callback != null) {
                this.callback.onPlaybackCompleted(player.mediaPlayer, uri);
                player.removeCallback(this.callback);
            }
        }
    }
}
