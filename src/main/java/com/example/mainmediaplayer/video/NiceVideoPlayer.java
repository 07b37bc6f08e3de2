/*
 * Plays one url on a MediaPlayer drawn into a TextureView; the texture view and the controller sit
 * together in an inner container, and that container is what moves when going to full screen.
 * start builds the player and the texture view, openMediaPlayer prepares asynchronously, and
 * NicePlayerListener feeds prepare, completion, error and buffering events back into changeState,
 * which sets keep-screen-on and notifies the controller. The SurfaceTexture is kept across detach
 * and reattach so the picture survives the move. release frees the player, surface and texture and
 * returns to IDLE.
 */
package com.example.mainmediaplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

/**
 * Video player view: a MediaPlayer drawn on a TextureView, with a controller laid over it.
 * States run IDLE -> PREPARING -> PREPARED -> PLAYING <-> PAUSED (and the buffering states) ->
 * COMPLETED, or ERROR; release() returns to IDLE.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    /** The only engine here: android.media.MediaPlayer. */
    public static final int TYPE_NATIVE = 222;

    /**
     * Order matters: seekTo, getDuration and getCurrentPosition test state >= STATE_PREPARED, so
     * ERROR must stay below PREPARED and every later state above it.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    /**
     * Display modes, reported to the controller through changeMode; exitTinyWindow and release
     * return to MODE_NORMAL.
     */
    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;
    public static final int MODE_TINY_WINDOW = 12;

    /**
     * Stored and returned only; start builds an android.media.MediaPlayer whatever its value.
     */
    private int playerType = TYPE_NATIVE;
    private int currentState = STATE_IDLE;
    private int currentMode = MODE_NORMAL;

    /**
     * Holds the texture view at index 0 and the controller above it; enterFullScreen moves this
     * whole container into the activity content.
     */
    private final FrameLayout container;
    private TextureView textureView;
    /**
     * Kept after the first onSurfaceTextureAvailable and given back to later attachments of the
     * texture view, so the player keeps drawing into the same surface.
     */
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private VideoController controller;

    private String url;
    private Map<String, String> headers;
    private boolean looping;
    /**
     * Last percentage from onBufferingUpdate; release does not clear it.
     */
    private int bufferPercentage;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public int getPlayerType() {
        return playerType;
    }

    /**
     * A local path or an http(s) address, with the request headers for the latter.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public void setController(VideoController controller) {
        container.removeView(this.controller);
        this.controller = controller;
        // Reset before attaching; the new controller learns the state only from later changeState
        // and changeMode calls.
        controller.reset();
        controller.setNiceVideoPlayer(this);
        // Appended after the texture view, which addTextureView puts at index 0, so the controller
        // draws on top.
        container.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public VideoController getController() {
        return controller;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        // Applies at once to a live player; otherwise onPrepared applies the stored flag.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * Only an idle player starts; any other state is left as it is (use resume for a paused one).
     */
    public void start() {
        if (currentState != STATE_IDLE) {
            return;
        }
        // A fresh player on each start; resume from ERROR or IDLE goes through release first so
        // this guard lets it in.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        NicePlayerListener listener = new NicePlayerListener(this);
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        mediaPlayer.setOnInfoListener(listener);
        mediaPlayer.setOnBufferingUpdateListener(listener);
        // The texture view is attached before opening: if a surface already exists openMediaPlayer
        // hands it over, otherwise onSurfaceTextureAvailable does later.
        addTextureView();
        openMediaPlayer();
    }

    private void addTextureView() {
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
        }
        // Removed and re-added at index 0 so it is attached once and always beneath the
        // controller.
        container.removeView(textureView);
        container.addView(textureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void openMediaPlayer() {
        try {
            mediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(url), headers);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            // prepareAsync returns at once; onPrepared later moves the state from PREPARING to
            // PREPARED and then PLAYING.
            mediaPlayer.prepareAsync();
            changeState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            changeState(STATE_ERROR);
        }
    }

    void onPrepared(MediaPlayer mp) {
        changeState(STATE_PREPARED);
        // Applied here because setLooping may have been called before this player existed.
        mp.setLooping(looping);
        mp.start();
        // The controller sees PREPARED and then PLAYING; keep-screen-on turns on only with the
        // second.
        changeState(STATE_PLAYING);
    }

    /** Looping players never complete: MediaPlayer restarts them itself. */
    void onCompletion() {
        changeState(STATE_COMPLETED);
        setKeepScreenOn(false);
    }

    void onError() {
        changeState(STATE_ERROR);
    }

    void onBufferingStart() {
        // Buffering during a pause stays a paused variant, so onBufferingEnd returns to PAUSED
        // rather than playing.
        if (currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED) {
            changeState(STATE_BUFFERING_PAUSED);
        } else {
            changeState(STATE_BUFFERING_PLAYING);
        }
    }

    void onBufferingEnd() {
        // Example: buffering starts while PLAYING (BUFFERING_PLAYING), the user pauses
        // (BUFFERING_PAUSED), and buffering ends in PAUSED.
        if (currentState == STATE_BUFFERING_PLAYING) {
            changeState(STATE_PLAYING);
        } else if (currentState == STATE_BUFFERING_PAUSED) {
            changeState(STATE_PAUSED);
        }
    }

    void onBufferingUpdate(int percent) {
        bufferPercentage = percent;
    }

    /**
     * Continues a paused or completed player. With fullScreen true the player also goes to full
     * screen.
     */
    public void resume(boolean fullScreen) {
        if (currentState == STATE_PAUSED || currentState == STATE_COMPLETED) {
            // On a completed player MediaPlayer.start plays again from the beginning.
            mediaPlayer.start();
            changeState(STATE_PLAYING);
        } else if (currentState == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            changeState(STATE_BUFFERING_PLAYING);
        } else if (currentState == STATE_ERROR || currentState == STATE_IDLE) {
            // ERROR and IDLE have no usable player: release sets IDLE so start's guard builds a
            // new one; PREPARING and PLAYING are left alone.
            release();
            start();
        }
        // Full screen is entered whichever branch ran above, even when playback did not change.
        if (fullScreen) {
            enterFullScreen();
        }
    }

    public void pause() {
        // Only the two playing states pause; PREPARING, PAUSED and the rest are ignored.
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            changeState(STATE_PAUSED);
        } else if (currentState == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            changeState(STATE_BUFFERING_PAUSED);
        }
    }

    public void seekTo(int position) {
        // Seeking needs a prepared player: PREPARED through COMPLETED qualify.
        if (mediaPlayer != null && currentState >= STATE_PREPARED && currentState != STATE_ERROR) {
            mediaPlayer.seekTo(position);
        }
    }

    public int getDuration() {
        // 0 before preparation, in ERROR (-1 is below PREPARED) and after release, when
        // mediaPlayer is null.
        return mediaPlayer != null && currentState >= STATE_PREPARED ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && currentState >= STATE_PREPARED ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public int getState() {
        return currentState;
    }

    public boolean isIdle() {
        return currentState == STATE_IDLE;
    }

    public boolean isPreparing() {
        return currentState == STATE_PREPARING;
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return currentState == STATE_PAUSED;
    }

    public boolean isBufferingPlaying() {
        return currentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isBufferingPaused() {
        return currentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isCompleted() {
        return currentState == STATE_COMPLETED;
    }

    public boolean isError() {
        return currentState == STATE_ERROR;
    }

    public boolean isFullScreen() {
        return currentMode == MODE_FULL_SCREEN;
    }

    public boolean isTinyWindow() {
        return currentMode == MODE_TINY_WINDOW;
    }

    public boolean isNormal() {
        return currentMode == MODE_NORMAL;
    }

    /**
     * Moves the picture out of this view onto the whole activity content.
     */
    public void enterFullScreen() {
        if (currentMode == MODE_FULL_SCREEN) {
            return;
        }
        // Without an Activity among the context's base contexts there is nowhere to go, and the
        // call does nothing.
        ViewGroup content = activityContent();
        if (content == null) {
            return;
        }
        // Puts the container back here if it is elsewhere and reports NORMAL, so the removeView
        // below detaches it from this view.
        exitWindow();
        removeView(container);
        // Moving the container reattaches the texture view; onSurfaceTextureAvailable then gives
        // it back the kept SurfaceTexture.
        content.addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        changeMode(MODE_FULL_SCREEN);
    }

    /** Returns true when the player was in full screen and is back in its own view. */
    public boolean exitFullScreen() {
        if (currentMode != MODE_FULL_SCREEN) {
            return false;
        }
        exitWindow();
        return true;
    }

    /** Returns true when the player was in a tiny window and is back in its own view. */
    public boolean exitTinyWindow() {
        if (currentMode != MODE_TINY_WINDOW) {
            return false;
        }
        exitWindow();
        return true;
    }

    private void exitWindow() {
        // Moves the container only when it is not already a child here; the mode becomes NORMAL
        // either way.
        if (container.getParent() != this) {
            ((ViewGroup) container.getParent()).removeView(container);
            addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        changeMode(MODE_NORMAL);
    }

    private ViewGroup activityContent() {
        Context context = getContext();
        // Unwraps ContextWrapper base contexts until an Activity or a plain context is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity
                ? (ViewGroup) ((Activity) context).findViewById(android.R.id.content) : null;
    }

    /**
     * Frees the MediaPlayer and the surface and returns to IDLE in the normal mode.
     */
    public void release() {
        // Returns the container to this view first, so the player ends in MODE_NORMAL and the
        // controller hears it.
        if (currentMode != MODE_NORMAL) {
            exitWindow();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Removing the texture view while surfaceTexture is still set makes
        // onSurfaceTextureDestroyed return false, so the texture is freed below rather than by the
        // view.
        container.removeView(textureView);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (controller != null) {
            controller.reset();
        }
        // Set directly instead of through changeState, so the controller gets no IDLE callback;
        // its reset above stands in for it.
        currentState = STATE_IDLE;
        setKeepScreenOn(false);
    }

    private void changeState(int state) {
        currentState = state;
        // The screen stays on only in PLAYING and BUFFERING_PLAYING; every other state, including
        // PAUSED and ERROR, clears it.
        setKeepScreenOn(state == STATE_PLAYING || state == STATE_BUFFERING_PLAYING);
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    private void changeMode(int mode) {
        currentMode = mode;
        if (controller != null) {
            controller.onPlayModeChanged(mode);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // First surface: kept and handed to a player that already exists. Later attachments, after
        // the container moved, get the old texture back, so playback continues on the same
        // Surface.
        if (surfaceTexture == null) {
            surfaceTexture = texture;
            surface = new Surface(texture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    /**
     * Returns false while a texture is kept, so the TextureView does not release it; after release
     * nulls the field the view frees its own.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Kept so the picture comes back when the view is moved to or from full screen.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
