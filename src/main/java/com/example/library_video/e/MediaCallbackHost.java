/*
 * Walks a playlist with one MediaPlayer at a time. open releases the old player, builds a new one
 * for the path at index and prepares it asynchronously. onPrepared reports the clip and starts it
 * when startPending is set, and onCompletion moves index on and opens the next clip. startPending
 * records whether playback is wanted, so a start or pause before preparation takes effect once the
 * clip is ready, and each new clip starts by itself. prepared guards every call on player, since
 * it is cleared whenever the player is released.
 */
package com.example.library_video.e;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of clips one after another on one MediaPlayer and reports to its MediaCallback:
 * each clip as it is prepared, start, pause, stop, and the end of the last clip.
 */
public class MediaCallbackHost implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private static final String TAG = "MediaCallbackHost";

    public interface MediaCallback {
        void onMediaEvent(MediaEvent mediaEvent);

        void onPlayStarted();

        void onPlayPaused();

        void onPlayStopped();

        void onCompletion(MediaPlayer mediaPlayer);
    }

    private final List<String> paths = new ArrayList<>();
    private MediaPlayer player;
    private MediaCallback callback;
    private Surface surface;
    /**
     * Position in paths of the clip that player holds.
     */
    private int index;
    private boolean prepared;
    /** Start was asked for before the clip was prepared. */
    private boolean startPending = true;

    public void setCallback(MediaCallback callback) {
        this.callback = callback;
    }

    public void setDataSource(List<String> paths) {
        // The list is copied, so later changes to the caller's list do not move playback. index
        // goes back to the first clip.
        this.paths.clear();
        this.paths.addAll(paths);
        index = 0;
        open();
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            // The surface is also stored, so every clip opened later gets it.
            player.setSurface(surface);
        }
    }

    /**
     * Prepares the clip at index; a clip the player cannot open is logged and left out.
     */
    private void open() {
        releasePlayer();
        // Past the end of the list nothing opens, so an empty list leaves no player and makes no
        // callback.
        if (index >= paths.size()) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(paths.get(index));
            player.setSurface(surface);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + paths.get(index), e);
            // A clip that cannot open is skipped by recursing on the next one. For example, with
            // three paths where the second fails, index goes to 2 and the third is prepared. If
            // the failing clip is the last, the callback hears onCompletion.
            if (index + 1 < paths.size()) {
                index++;
                open();
            } else if (callback != null) {
                callback.onCompletion(player);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (callback != null) {
            // Width, height and duration come from the prepared player, so the event describes
            // this clip.
            callback.onMediaEvent(new MediaEvent(paths.get(index), mp.getVideoWidth(), mp.getVideoHeight(), mp.getDuration()));
        }
        // Honours a start asked for earlier, as well as the automatic start of each new clip.
        if (startPending) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (index + 1 < paths.size()) {
            index++;
            // Set so the next clip plays by itself once it is prepared.
            startPending = true;
            open();
        } else if (callback != null) {
            callback.onCompletion(mp);
        }
    }

    public void start() {
        // Recorded even before preparation, so onPrepared starts the clip later. Only a prepared
        // player is started and reported.
        startPending = true;
        if (prepared) {
            player.start();
            if (callback != null) {
                callback.onPlayStarted();
            }
        }
    }

    public void pause() {
        // Cleared first so a clip that is still preparing will not start on its own.
        startPending = false;
        if (prepared && player.isPlaying()) {
            player.pause();
            if (callback != null) {
                callback.onPlayPaused();
            }
        }
    }

    public void seekTo(int position) {
        if (prepared) {
            // Ignored while no clip is prepared.
            player.seekTo(position);
        }
    }

    /** Length of the current clip in milliseconds, 0 until it is prepared. */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public void release() {
        // onPlayStopped is reported only when a player was open, so a second release reports
        // nothing.
        boolean wasOpen = player != null;
        releasePlayer();
        if (wasOpen && callback != null) {
            callback.onPlayStopped();
        }
    }

    private void releasePlayer() {
        // Cleared before the player goes, so start, pause, seekTo and getDuration never reach a
        // released player.
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
