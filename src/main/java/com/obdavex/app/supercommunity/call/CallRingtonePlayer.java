/*
 * Keeps one process-wide MediaPlayer that loops a ringtone on the ring stream, plus a list of
 * PlayerCallback listeners. play resets the player onto a new URI and prepares it asynchronously.
 * The listener classes it installs act only if their URI is still currentUri, so events from an
 * earlier play are ignored. A new play tells every other registered callback that the player was
 * switched, then drops it. release tears the player down, and the next play recreates it through
 * initPlayer.
 */
package com.obdavex.app.supercommunity.call;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CallRingtonePlayer {
    private static volatile CallRingtonePlayer instance;
    /**
     * Package-visible so the playback listeners can compare their URI with it. It is null after
     * release.
     */
    Uri currentUri;
    MediaPlayer mediaPlayer;

    private List<PlayerCallback> callbacks = new ArrayList<>();

    private CallRingtonePlayer() {
        initPlayer();
    }

    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // The ring stream makes the ringtone follow the ring volume, and screen-on keeps the
            // display lit while it plays.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer.setScreenOnWhilePlaying(true);
        }
    }

    public Uri getCurrentUri() {
        return currentUri;
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Afterwards mediaPlayer is null, and every query or control method does nothing until play
     * recreates it.
     */
    public void release() {
        currentUri = null;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (callbacks != null) {
            callbacks.clear();
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    final void removeCallback(PlayerCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static CallRingtonePlayer getInstance() {
        if (instance == null) {
            synchronized (CallRingtonePlayer.class) {
                if (instance == null) {
                    instance = new CallRingtonePlayer();
                }
            }
        }
        return instance;
    }

    public void play(Context context, Uri uri, PlayerCallback callback) {
        // A null URI is ignored entirely: the callbacks stay as they are and current playback
        // continues.
        if (uri == null) {
            return;
        }
        // Recreates the player if release ran earlier.
        initPlayer();

        // When the context is a finishing Activity, the other callbacks are left registered and
        // are not told of the switch.
        if (!isActivityFinishing(context) && callbacks != null) {
            for (Iterator<PlayerCallback> it = callbacks.iterator(); it.hasNext(); ) {
                PlayerCallback cb = it.next();
                // The caller's own callback is kept, so replaying with the same callback does not
                // report a switch to it.
                if (cb != callback) {
                    cb.onPlayerSwitched(mediaPlayer);
                    it.remove();
                }
            }
        }
        addCallback(callback);
        try {
            currentUri = uri;
            // reset returns the player to the idle state that setDataSource requires, whatever
            // state the previous play left it in.
            pause();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context.getApplicationContext(), uri);
            mediaPlayer.setLooping(true);
            // Each listener captures this uri and callback, so a stale prepared, error or
            // completion event is checked against currentUri and discarded.
            mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this, uri, context, callback));
            mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this, uri, context, callback));
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, uri, context, callback));
            if (callback != null) {
                callback.onPreparing(mediaPlayer, uri);
            }
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            release();
            e.printStackTrace();
        }
    }

    /**
     * Non-Activity contexts, such as the application, never count as finishing.
     */
    boolean isActivityFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    private void addCallback(PlayerCallback callback) {
        if (callback == null) {
            return;
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public interface PlayerCallback {

        void onPlaybackStarted(MediaPlayer player, Uri uri);

        void onPlaybackCompleted(MediaPlayer player, Uri uri);

        void onPreparing(MediaPlayer player, Uri uri);

        void onPlaybackError(MediaPlayer player, Uri uri);

        void onPlayerSwitched(MediaPlayer mediaPlayer);
    }

}
