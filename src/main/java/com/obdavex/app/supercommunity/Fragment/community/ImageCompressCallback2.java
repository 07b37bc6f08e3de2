/*
 * Receives the result of one image compression started by ImageCompressTask and passes the
 * compressed file to the fragment's uploadFile. A failure is only logged with the thread name, so
 * no upload follows it.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.util.Log;

import com.d.lib.common.util.log.ULog;

import java.io.File;

import media.image.compress.core.callback.CompressListener;

class ImageCompressCallback2 implements CompressListener<File> {

    final ImageCompressTask task;

    ImageCompressCallback2(ImageCompressTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        ULog.printThread("Compress onSuccess");
        Log.d(task.fragment.fragmentName, "Compress onSuccess: " + file);
        task.fragment.uploadFile(file);
    }

    @Override
    public void onError(Throwable error) {
        ULog.printThread("Compress onError");
    }
}
