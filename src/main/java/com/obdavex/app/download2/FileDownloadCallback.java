/*
 * Receives the OkHttp result for one download request and writes the body to a file path. On
 * failure it pauses, restarts or reports an error, depending on the downloader's state and the
 * request's state. On a successful response it streams the body into the file in 1024-byte chunks
 * and reports progress after each chunk. All state lives on the DownloadThread and its Downloader,
 * and this class changes them directly.
 */
package com.obdavex.app.download2;

import android.util.Log;

import com.obdavex.app.utils.FileUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class FileDownloadCallback implements Callback {
    final Downloader.DownloadThread request;
    final String filePath;

    FileDownloadCallback(Downloader.DownloadThread downloadThread, String str) {
        this.request = downloadThread;
        this.filePath = str;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Log.d("Downloader", "onFailure_IOException:" + e
                + " requestState:"
                + this.request.requestState
                + " downloadUrl:"
                + this.request.downloadUrl
        );
        // Downloader state 3 turns the failure into a pause instead of an error report.
        if (this.request.downloader.getState() == 3) {
            this.request.downloader.pause();
        } else if (this.request.requestState == 2) {
            this.request.downloader.setState((short) 5);
            this.request.setRequestState((short) 3);
            if (this.request.downloader.targetFile == null) {
                this.request.downloader.createDownloadFile(this.request.downloader.cacheName, this.request.downloader.savePath);
            }
            FileUtils.deleteFile(this.request.downloader.targetFile);
            this.request.downloader.startDownload();
        } else {
            // Throwable.toString returns only the class name when the exception has no message, so
            // only a timeout without a message matches here; any other failure gets the generic
            // text. Both paths send message code 4.
            if ("java.net.SocketTimeoutException".equals(e.toString())) {
                this.request.downloader.notifier.updateContentText("网络请求超时,请重新下载!", "");
                this.request.downloader.sendMessage(4, "文件下载超时");
            } else {
                this.request.downloader.notifier.updateContentText("请求超时,请重新下载!", "");
                this.request.downloader.sendMessage(4, "文件下载异常");
            }
        }
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // A response that arrives while the downloader is already marked as downloading is
        // ignored, and its body is not read.
        if (this.request.downloader.downloading) {
            Log.d("Downloader", "onResponse_isWording");
            return;
        }
        if (!response.isSuccessful() || response.body() == null || response.body().byteStream() == null) {
            Log.d("Downloader", "response.code:" + response.code());
            this.request.downloader.sendMessage(4, "文件下载异常");
            return;
        }
        byte[] buffer = new byte[1024];
        InputStream inputStream = response.body().byteStream();
        // Appends only to a partial answer (206), so a resumed download keeps its bytes; a full
        // answer replaces them.
        try {
            FileOutputStream outputStream = new FileOutputStream(this.filePath, response.code() == 206);
            try {
                while (true) {
                    int len = inputStream.read(buffer);
                    // Stops at end of stream or once downloading stops. Both streams are closed
                    // on every path, including when read or write throws.
                    if (len != -1 && this.request.downloader.isDownloading()) {
                        outputStream.write(buffer, 0, len);
                        // Called once per chunk written, so progress is reported for every 1024
                        // bytes or fewer.
                        this.request.updateProgress();
                    } else {
                        return;
                    }
                }
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }
}
