/*
 * Opens the video on the fragment as soon as the TextureView's surface is available, passing that
 * SurfaceTexture for playback; size changes and frame updates are ignored.
 */
package com.example.library_video.Fragment;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class TailorSurfaceListener implements TextureView.SurfaceTextureListener {
    final VideoTailorFragment fragment;

    TailorSurfaceListener(VideoTailorFragment videoTailorFragment) {
        fragment = videoTailorFragment;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        fragment.openVideo(surfaceTexture);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself, so its
        // release is left to whoever holds it.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
