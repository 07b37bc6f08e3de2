/*
 * Orders camera sizes by height alone, lowest first; sizes of equal height compare as 0, and since
 * Collections.sort is stable they keep their incoming order.
 */
package com.example.library_video.camera;

import android.hardware.Camera;

import java.util.Comparator;

class PreviewSizeComparator implements Comparator<Camera.Size> {
    final CameraManager manager;

    PreviewSizeComparator(CameraManager manager) {
        this.manager = manager;
    }

    public int compare(Camera.Size lhs, Camera.Size rhs) {
        if (lhs.height == rhs.height) {
            return 0;
        }
        if (lhs.height > rhs.height) {
            return 1;
        }
        return -1;
    }
}
