package com.example.library_video.Fragment;

import android.app.Activity;
import android.widget.Toast;

/**
 * The camera could not be opened: tells the user and leaves the record screen.
 */
class CameraErrorRunnable implements Runnable {
    final CameraErrorHandler handler;

    CameraErrorRunnable(CameraErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Activity activity = handler.fragment.getHostActivity();
        // With no host activity there is nothing to show the toast on, and the screen is not left
        // either.
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, "相机打开失败，请检查相机权限", Toast.LENGTH_SHORT).show();
        handler.fragment.exitToPrevious();
    }
}
