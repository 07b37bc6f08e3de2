/*
 * Tracks the one NiceVideoPlayer currently in use, so back presses, pausing and resuming can reach
 * it without the caller holding a reference. Registering a different player through setPlayer
 * releases the old one first.
 */
package com.example.mainmediaplayer.video;

/**
 * 单例模式，对应用层完全透明，不用关心何时需要暂停播放器，何时需要恢复播放器。
 */
public class VideoPlayerManager {

    private VideoPlayerManager() {
    }

    private static VideoPlayerManager instance;
    private NiceVideoPlayer player;

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }


    public NiceVideoPlayer getPlayer() {
        return player;
    }

    /**
     * Tries full screen first, then the tiny window, and returns what that exit call reports. With
     * no player, or a player in normal mode, it returns false.
     */
    public boolean onBackPressed() {
        if (player != null) {
            if (player.isFullScreen()) {
                return player.exitFullScreen();
            } else if (player.isTinyWindow()) {
                return player.exitTinyWindow();
            } else {
                return false;
            }
        }
        return false;
    }


    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void exitFullScreen() {
        if (player != null && (player.isPaused() || player.isBufferingPaused())) {
            player.resume(false);
        }
    }

    public void pausePlayer() {
        if (player != null && (player.isPlaying() || player.isBufferingPlaying())) {
            player.pause();
        }
    }

    /**
     * Setting the same instance again skips the release. Passing null releases the current player
     * and leaves the field empty.
     */
    public void setPlayer(NiceVideoPlayer niceVideoPlayer) {
        if (player != niceVideoPlayer) {
            releasePlayer();
        }
        player = niceVideoPlayer;
    }


}
