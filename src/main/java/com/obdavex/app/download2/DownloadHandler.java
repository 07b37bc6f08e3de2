/*
 * Runs on the thread whose looper backs it and turns the Downloader's raw messages into effects
 * the user sees, reading and writing that Downloader's fields directly. Progress messages refresh
 * the notification and forward a progress status. The finish message clears the notification, can
 * show a toast and install the APK, pins progress to 100 and reports success.
 */
package com.obdavex.app.download2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadHandler extends Handler {
    final Downloader task;

    DownloadHandler(Downloader downloader) {
        this.task = downloader;
    }

    // what == 1: progress update, what == 2: download finished
    @Override
    public void handleMessage(Message msg) {
        // With no context, every message is dropped, so no toast or notification call receives a
        // null context.
        if (this.task.context == null) {
            return;
        }
        if (msg.what == 1) {
            int progress = msg.arg1;
            // Throttles notification updates to at most one every 500 ms.
            if (this.task.notifyUi && System.currentTimeMillis() - this.task.lastNotifyTime > 500) {
                this.task.notifier.updateProgress(progress);
                this.task.lastNotifyTime = System.currentTimeMillis();
            }
            this.task.sendStatus(2);
        } else if (msg.what == 2) {
            if (this.task.notifyUi) {
                this.task.notifier.clear();
            }
            if (this.task.showToast) {
                Toast.makeText(this.task.context, this.task.baseName + "文件已下载完成！", Toast.LENGTH_SHORT).show();
            }
            if (this.task.allowInstallApk) {
                this.task.installApk();
            }
            this.task.progress = 100;
            // Reports to the service's handler, where 2 is progress and 1 is success.
            this.task.sendStatus(1);
        }
    }
}
