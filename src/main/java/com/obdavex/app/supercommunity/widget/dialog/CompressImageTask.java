/*
 * Background task that re-encodes the crop output in place: it decodes dialog.imageFile with 400
 * by 400 bounds, writes it back as JPEG to the same file, and returns that file.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.graphics.Bitmap;

import com.d.lib.taskscheduler.callback.Task;
import com.obdavex.app.supercommunity.util.BitmapUtils;

import java.io.File;

class CompressImageTask extends Task<File> {

    final PortraitSelectDialog dialog;

    CompressImageTask(PortraitSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public File run() {
        File cropFile = dialog.imageFile;
        Bitmap bitmap = BitmapUtils.decodeFileScaled(cropFile, 400, 400);
        BitmapUtils.saveAsJpeg(bitmap, cropFile);
        return cropFile;
    }
}
