/*
 * Hands camera start failures reported through CameraErrorCallback over to the host activity's UI
 * thread, where a CameraErrorRunnable built on this handler runs.
 */
package com.example.library_video.Fragment;

import com.example.library_video.camera.CameraErrorCallback;

class CameraErrorHandler implements CameraErrorCallback {
    final VideoRecordFragment fragment;

    CameraErrorHandler(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        fragment.getHostActivity().runOnUiThread(new CameraErrorRunnable(this));
    }
}
