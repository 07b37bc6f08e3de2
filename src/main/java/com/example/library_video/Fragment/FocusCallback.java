/*
 * Relays the camera's autofocus outcome to the fragment's focusImage, calling onFocusSuccess when
 * focusing succeeded and onFocusFailed otherwise.
 */
package com.example.library_video.Fragment;

import android.hardware.Camera;

class FocusCallback implements Camera.AutoFocusCallback {
    final VideoRecordFragment fragment;

    FocusCallback(VideoRecordFragment videoRecordFragment) {
        this.fragment = videoRecordFragment;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success)
            fragment.focusImage.onFocusSuccess();
        else
            fragment.focusImage.onFocusFailed();
    }
}
