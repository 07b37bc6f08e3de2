/*
 * Holds the state and settings of one download. That state is the url, file name, suffix, save
 * path and option flags, the finished, paused and downloading flags, and a DownloadCallback
 * listener. Fields are package-private, so other classes in this package can read them directly as
 * well as through the accessors. The three state flags are separate booleans; nothing here keeps
 * them mutually exclusive, so callers must clear one when they set another.
 */
package com.obdavex.app.download3;

import com.obdavex.app.download2.DownloadCallback;

public class DownloadTask {

    /**
     * All three flags start false until a setter changes them.
     */
    boolean finished;
    boolean paused;
    boolean downloading;

    String url;
    String fileName;
    String suffix;

    String savePath;
    boolean showNotification;
    boolean allow3GDownload;
    boolean allowInstallApk;

    /**
     * Null until setListener is called, and getListener returns it as is.
     */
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

    /**
     * Empty means the app's external cache directory.
     */
    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isAllow3GDownload() {
        return allow3GDownload;
    }

    public void setAllow3GDownload(boolean allow3GDownload) {
        this.allow3GDownload = allow3GDownload;
    }

    public boolean isAllowInstallApk() {
        return allowInstallApk;
    }

    public void setAllowInstallApk(boolean allowInstallApk) {
        this.allowInstallApk = allowInstallApk;
    }
}
