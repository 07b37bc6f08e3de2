/*
 * Writes the bitmap to a new JPEG in the appraisal image directory and returns that file.
 * AppraisePresenter runs it on an io thread, and FileUploadObserver receives the file.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.graphics.Bitmap;

import com.d.lib.taskscheduler.callback.Task;
import com.obdavex.app.supercommunity.config.AppConfig;
import com.obdavex.app.supercommunity.util.BitmapUtils;

import java.io.File;

class BitmapSaveTask extends Task<File> {
    final AppraisePresenter presenter;
    final Bitmap bitmap;

    BitmapSaveTask(AppraisePresenter presenter, Bitmap bitmap) {
        this.presenter = presenter;
        this.bitmap = bitmap;
    }

    @Override
    public File run() {
        // Naming the file by the current milliseconds gives saves made at different moments
        // distinct files instead of overwriting earlier ones.
        String path = AppConfig.StoragePaths.appraiseImages + "/" + System.currentTimeMillis() + ".jpg";
        File targetFile = new File(path);
        // Creates the directory on first use so that the JPEG write has a folder to go into.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        BitmapUtils.saveAsJpeg(bitmap, targetFile);
        return targetFile;
    }
}
