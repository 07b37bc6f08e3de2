/*
 * Turns messages from the Downloaders into listener events and retires tasks that have finished.
 * The no-argument Handler constructor ties it to the looper of the thread that creates the
 * service, so handling runs there. A message is ignored unless obj holds a DownloadResult. what
 * selects the event, and the progress and error text come from the message's data bundle. On
 * success the URL is removed from both of the service's collections, and the service is stopped if
 * this was its last task.
 */
package com.obdavex.app.service;

import android.os.Handler;
import android.os.Message;

import com.obdavex.app.download2.DownloadResult;

class DownloadHandler extends Handler {
    final DownloadSerivce service;

    DownloadHandler(DownloadSerivce mDownloadSerivce) {
        this.service = mDownloadSerivce;
    }

    /**
     * downloadUrls must shrink along with downloadTasks, because NetworkChangeReceiver skips all
     * tasks while the two sizes differ.
     */
    private void removeUrl(String url) {
        if (service.downloadUrls != null) {
            for (int i = 0; i < service.downloadUrls.size(); i++) {
                if (service.downloadUrls.get(i).equals(url)) {
                    service.downloadUrls.remove(i);
                }
            }
        }
    }

    @Override
    public void handleMessage(final Message msg) {
        // If appContext is still null when a message arrives, it is filled in here.
        if (service.appContext == null) {
            service.appContext = service.getApplicationContext();
        }

        DownloadResult downloadResult = null;
        Object object = msg.obj;
        if (object instanceof DownloadResult) {
            downloadResult = (DownloadResult) object;
        }
        if (downloadResult == null) {
            return;
        }

        // Progress falls back to 0 when the bundle has no "progress" entry.
        int progress = msg.getData().getInt("progress", 0);
        String mDownloadUrl = downloadResult.getUrl();

        switch (msg.what) {
            case 1: // 下载成功
                if (service.listener != null) {
                    service.listener.onSuccess(downloadResult);
                }
                // A size of at most one means the finished task was the last, so the service is
                // stopped. stopDownloadService first calls the listener's onStopped, which unbinds
                // the manager.
                if (service.downloadTasks.size() <= 1) {
                    // 下载完成把Downloader对象移除,并停止下载服务
                    service.downloadTasks.remove(mDownloadUrl);
                    removeUrl(mDownloadUrl);
                    service.stopDownloadService();
                } else {
                    // 还有其他下载任务时只移除当前任务
                    removeUrl(mDownloadUrl);  //删除自己的url
                    service.downloadTasks.remove(mDownloadUrl);
                }
                break;
            case 2: // 下载进度
                if (service.listener != null) {
                    service.listener.onDownloadProgress(mDownloadUrl, progress, "");
                }
                break;
            case 3: // 下载失败
                if (service.listener != null) {
                    service.listener.onDownloadFailed(mDownloadUrl, progress, "");
                }
                break;

            case 4: // 下载出错
                if (service.listener != null) {
                    // The key "erorr" must match the key the sender uses; a missing entry gives an
                    // empty description.
                    String description = msg.getData().getString("erorr", "");
                    service.listener.onError(mDownloadUrl, description);
                }
                break;
            default:
                break;
        }
    }

}
