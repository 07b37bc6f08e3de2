package com.example.library_video.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import com.example.library_video.e.MediaCallbackHost;
import com.example.library_video.filter.helper.MagicFilterFactory;
import com.example.library_video.filter.helper.MagicFilterSwitcher;
import com.example.library_video.util.DisplayUtil;

import java.util.List;

/**
 * Stand-in for the GL preview renderer: the clips play on a plain TextureView and the filter is
 * not drawn on them. A horizontal swipe of more than a third of the screen still picks the
 * previous or next filter (or the one set on MagicFilterFactory with dirty) and reports it, and
 * the composition applies it.
 */
public class VideoPreviewView extends TextureView implements TextureView.SurfaceTextureListener {
    private final MediaCallbackHost mediaHost = new MediaCallbackHost();
    private MagicFilterSwitcher.OnFilterChangeListener filterChangeListener;
    private Surface surface;
    /**
     * -1 means no gesture has begun, so an ACTION_UP with no ACTION_DOWN before it is ignored.
     */
    private float downX = -1;

    public VideoPreviewView(Context context) {
        this(context, null);
    }

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(List<String> paths) {
        mediaHost.setDataSource(paths);
    }

    public void setIMediaCallback(MediaCallbackHost.MediaCallback callback) {
        mediaHost.setCallback(callback);
    }

    public void setOnFilterChangeListener(MagicFilterSwitcher.OnFilterChangeListener listener) {
        this.filterChangeListener = listener;
    }

    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (downX == -1) {
                    return;
                }
                float dx = event.getX() - downX;
                // Cleared on every counted release, so each swipe needs a fresh ACTION_DOWN.
                downX = -1;
                // The swipe must cover over a third of the screen width, e.g. more than 360 px
                // when screenWidth is 1080.
                if (Math.abs(dx) > DisplayUtil.screenWidth / 3f) {
                    switchFilter(dx > 0 ? -1 : 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A finger moving right reveals the previous filter, moving left the next; with dirty set the
     * index already chosen on the factory is taken as it is.
     */
    private void switchFilter(int step) {
        if (MagicFilterFactory.dirty) {
            // The dirty flag is used up once: the index already on the factory is reported without
            // stepping.
            MagicFilterFactory.dirty = false;
        } else {
            int count = MagicFilterFactory.filterTypes.length;
            // Adding count keeps the sum non-negative before the modulo, e.g. curIndex 0, step -1,
            // count 5 gives (0 - 1 + 5) % 5 = 4.
            MagicFilterFactory.setCurIndex((MagicFilterFactory.curIndex + step + count) % count);
        }
        if (filterChangeListener != null) {
            filterChangeListener.onFilterChanged(MagicFilterFactory.getCurrentFilterType());
        }
    }

    public void start() {
        mediaHost.start();
    }

    public void pause() {
        mediaHost.pause();
    }

    public void seekTo(int position) {
        mediaHost.seekTo(position);
    }

    /** In milliseconds. */
    public int getVideoDuration() {
        return mediaHost.getDuration();
    }

    public void release() {
        mediaHost.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // This Surface stays in the field until release(), which frees it.
        surface = new Surface(surfaceTexture);
        mediaHost.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The host stops drawing here, and returning true lets the view release the SurfaceTexture
        // itself.
        mediaHost.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
