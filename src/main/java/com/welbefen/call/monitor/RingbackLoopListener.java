/*
 * Restarts the controller's player each time it completes, so the sound repeats until the player
 * is stopped elsewhere.
 */
package com.welbefen.call.monitor;

import android.media.MediaPlayer;

class RingbackLoopListener implements MediaPlayer.OnCompletionListener {
    final TalkController talkClient;

    RingbackLoopListener(TalkController talkController) {
        talkClient = talkController;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        talkClient.player.start();
    }
}
