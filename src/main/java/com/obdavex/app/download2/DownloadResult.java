package com.obdavex.app.download2;

/**
 * What a finished (or failed) download reports: its url and the file it was saved to.
 */
public class DownloadResult {

    /**
     * Both fields stay null until their setters are called.
     */
    private String url;
    private String filePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
