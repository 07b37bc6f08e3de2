package com.example.mainmediaplayer.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Controller laid over a NiceVideoPlayer: a centre play button shown while the player is not
 * playing, and a full-screen button in the bottom-right corner.
 */
public class VideoController extends FrameLayout implements VideoCountDownOwner {

    /** True on a page of its own (VideoShowActivity), false inside a list item. */
    final boolean singlePage;
    /**
     * Set by NiceVideoPlayer.setController; both toggles do nothing while it is null.
     */
    NiceVideoPlayer player;
    final ImageView centerButton;
    final ImageView fullButton;
    /**
     * Kept so that leaving full screen restores the page's own choice.
     */
    private boolean hideFullBtn;

    public VideoController(Context context, boolean singlePage) {
        super(context);
        this.singlePage = singlePage;
        centerButton = new ImageView(context);
        centerButton.setImageResource(android.R.drawable.ic_media_play);
        addView(centerButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullButton = new ImageView(context);
        fullButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        ControllerClickListener listener = new ControllerClickListener(this);
        // One listener serves the frame and both buttons; a tap anywhere but the full-screen
        // button toggles playback.
        setOnClickListener(listener);
        centerButton.setOnClickListener(listener);
        fullButton.setOnClickListener(listener);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    public void setHideFullBtn(boolean hideFullBtn) {
        this.hideFullBtn = hideFullBtn;
        fullButton.setVisibility(hideFullBtn ? View.GONE : View.VISIBLE);
    }

    /** The play button shows whenever the player is not playing or buffering towards playing. */
    void onPlayStateChanged(int state) {
        // PREPARING and PREPARED count as playing, so the button hides as soon as start() runs.
        boolean playing = state == NiceVideoPlayer.STATE_PLAYING
                || state == NiceVideoPlayer.STATE_BUFFERING_PLAYING
                || state == NiceVideoPlayer.STATE_PREPARING
                || state == NiceVideoPlayer.STATE_PREPARED;
        centerButton.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    /** In full screen the button leads back out; the page's own setting applies otherwise. */
    void onPlayModeChanged(int mode) {
        if (mode == NiceVideoPlayer.MODE_FULL_SCREEN) {
            fullButton.setVisibility(View.VISIBLE);
        } else {
            fullButton.setVisibility(hideFullBtn ? View.GONE : View.VISIBLE);
        }
    }

    void reset() {
        // Only the play button is reset; the full-screen button keeps its visibility.
        centerButton.setVisibility(View.VISIBLE);
    }

    /**
     * A tap on the centre button or the picture: starts an idle player, pauses a playing one,
     * resumes a paused or finished one.
     */
    void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isIdle()) {
            player.start();
        } else if (player.isPlaying() || player.isBufferingPlaying()) {
            player.pause();
        } else if (player.isPaused() || player.isBufferingPaused() || player.isCompleted() || player.isError()) {
            player.resume(false);
        }
    }

    /**
     * A tap on the full-screen button: leaves full screen, or enters it. In a list item entering
     * full screen also starts an idle player.
     */
    void toggleFullScreen() {
        if (player == null) {
            return;
        }
        if (player.isFullScreen()) {
            player.exitFullScreen();
        } else {
            // On a page of its own, an idle player moves to full screen without starting.
            if (!singlePage && player.isIdle()) {
                player.start();
            }
            player.enterFullScreen();
        }
    }
}
