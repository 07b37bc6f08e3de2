package com.obdavex.app.supercommunity.call;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Starts playback once preparation finishes, but only if this listener's uri is still current. An
 * older prepare that finishes late must not restart the player.
 */
class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final CallRingtonePlayer player;
    final Uri uri;
    final Context context;
    final CallRingtonePlayer.PlayerCallback callback;

    PlaybackPreparedListener(CallRingtonePlayer player, Uri uri, Context context, CallRingtonePlayer.PlayerCallback callback) {
        this.player = player;
        this.uri = uri;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The activity check keeps a finishing screen from starting the ringtone. The callback
        // stays registered while the ringtone plays, so a later play() can tell it of the switch.
        if (uri.equals(player.currentUri) && player.mediaPlayer != null && !player.isActivityFinishing(context)) {
            player.mediaPlayer.start();
            if (callback != null) {
                callback.onPlaybackStarted(player.mediaPlayer, uri);
            }
        }
    }
}
