/*
 * Receives the compressed image on the main thread and hands it to the dialog's
 * PortraitSelectCallback through onImageSelected; nothing is delivered when no callback has been
 * set.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import androidx.annotation.NonNull;

import com.d.lib.taskscheduler.callback.Observer;

import java.io.File;

class FileResultObserver implements Observer<File> {

    final PortraitSelectDialog dialog;

    FileResultObserver(PortraitSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(@NonNull File file) {
        if (dialog.callback != null) {
            dialog.callback.onImageSelected(file);
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
