/*
 * Receives the result of one image compression. It hands the compressed file, together with the
 * task's paths, names and index, to the fragment's uploadImageFile. onStart has an empty body.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.util.Log;

import com.d.lib.common.util.log.ULog;

import java.io.File;

class ImageCompressCallback implements media.image.compress.core.callback.CompressListener<File> {
    final ImageCompressRunnable task;

    ImageCompressCallback(ImageCompressRunnable task) {
        this.task = task;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        ULog.printThread("Compress onSuccess");
        Log.d(task.fragment.fragmentName, "Compress onSuccess: " + file);
        task.fragment.uploadImageFile(task.paths, task.names, task.index, file);
    }

    @Override
    public void onError(Throwable throwable) {
        // A compression error is only logged; uploadImageFile is not called, so nothing further
        // happens for this image.
        ULog.printThread("Compress onError");
    }
}
