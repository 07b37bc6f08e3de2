/*
 * Mutable holder for one download's details: its URL, file name, file suffix, a last-modified
 * value, total size and a finished flag. It has no logic of its own. Callers fill it either
 * through the six-argument constructor or field by field with the setters, and read it back with
 * the getters or toString.
 */
package com.obdavex.app.entity;

public class DownloadInfo {
    /**
     * The three String fields start as empty strings, so a default-constructed object never
     * returns null from their getters. The six-argument constructor stores whatever it is given,
     * including null.
     */
    private String downloadUrl = "";
    private String downloadFileName = "";
    private String downloadFileSuffix = "";
    /**
     * The two long fields start at 0 and the flag starts at false until they are set.
     */
    private long downloadFileLastModified;
    private long downloadFileTotalSize;
    private boolean downloadFileFinish;

    public DownloadInfo() {
    }

    /**
     * The argument order differs from the field order. The suffix comes last, after the finished
     * flag, so callers must pass it there and not after the file name.
     */
    public DownloadInfo(String downloadUrl, String downloadFileName, long downloadFileLastModified, long downloadFileTotalSize, boolean downloadFileFinish, String downloadFileSuffix) {
        this.downloadUrl = downloadUrl;
        this.downloadFileName = downloadFileName;
        this.downloadFileLastModified = downloadFileLastModified;
        this.downloadFileTotalSize = downloadFileTotalSize;
        this.downloadFileFinish = downloadFileFinish;
        this.downloadFileSuffix = downloadFileSuffix;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public void setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
    }

    public long getDownloadFileLastModified() {
        return downloadFileLastModified;
    }

    public void setDownloadFileLastModified(long downloadFileLastModified) {
        this.downloadFileLastModified = downloadFileLastModified;
    }

    public long getDownloadFileTotalSize() {
        return downloadFileTotalSize;
    }

    public void setDownloadFileTotalSize(long downloadFileTotalSize) {
        this.downloadFileTotalSize = downloadFileTotalSize;
    }

    /**
     * The boolean getter uses the get prefix rather than is, so anything that looks up accessors
     * by name must expect getDownloadFileFinish.
     */
    public boolean getDownloadFileFinish() {
        return downloadFileFinish;
    }

    public void setDownloadFileFinish(boolean downloadFileFinish) {
        this.downloadFileFinish = downloadFileFinish;
    }

    public String getDownloadFileSuffix() {
        return downloadFileSuffix;
    }

    public void setDownloadFileSuffix(String downloadFileSuffix) {
        this.downloadFileSuffix = downloadFileSuffix;
    }

    @Override
    public String toString() {
        // Joins every field in declaration-like order inside brackets. For example, a default
        // object prints empty values for the strings, 0 for the two longs and false for the flag.
        return "DownloadInfo [" +
                "downloadUrl=" + downloadUrl +
                ", downloadFileName=" + downloadFileName +
                ", downloadFileLastModified=" + downloadFileLastModified +
                ", downloadFileTotalSize=" + downloadFileTotalSize +
                ", downloadFileFinish=" + downloadFileFinish +
                ",downloadFileSuffix=" + downloadFileSuffix +
                "]";
    }
}
