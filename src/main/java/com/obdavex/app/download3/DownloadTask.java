package com.obdavex.app.download3;

import com.obdavex.app.download2.DownloadCallback;

/**
 * Per-download state. finished, paused and downloading are set independently, and nothing here
 * keeps them exclusive. Fields are package-private, so this package may change them without the
 * setters.
 */
public class DownloadTask {

    boolean finished;
    boolean paused;
    boolean downloading;

    String url;
    String fileName;
    String suffix;

    DownloadCallback listener;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl(){
     return url;
    }

    public boolean isFinished(){
        return finished;
    }

    public boolean isPaused(){
        return paused;
    }

    public boolean isDownloading(){
        return downloading;
    }

    public void setFinished(boolean finished){
        this.finished = finished;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix(){
      return suffix;
    }

    /**
     * Returns null until setListener is called.
     */
    public DownloadCallback getListener() {
        return listener;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }
}
