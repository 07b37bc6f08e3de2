/*
 * Holds the descriptive values of one download as a mutable plain object: a source address, a file
 * name and suffix, two long values and a completion flag. No method here validates or derives
 * anything. Each getter returns its field as last set, and each setter overwrites it without
 * checks, so null strings are stored as given.
 */
package com.obdavex.app.download;

public class DownloadInfo {
	private String downloadUrl            = "";
	private String downloadFileName       = "";
	private String downloadFileSuffix       = "";
	/**
	 * Both longs start at 0 and are stored as given; the class assigns them no unit or range.
	 */
	private long downloadFileLastModified = 0;
	private long downloadFileTotalSize    = 0;
	/**
	 * Stays false until it is set through setDownloadFileFinish or the full constructor; nothing
	 * here changes it on its own.
	 */
	private boolean downloadFileFinish    = false;

	public DownloadInfo() {
	}

	public void setDownloadFileName(String downloadFileName) {
		this.downloadFileName = downloadFileName;
	}

	public long getDownloadFileLastModified() {
		return downloadFileLastModified;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDownloadFileSuffix() {
		return this.downloadFileSuffix;
	}

	public long getDownloadFileTotalSize() {
		return downloadFileTotalSize;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
	
	@Override
	public String toString() {
		// Lists all six fields, so a new field must be added here to appear in logs.
		return "DownloadInfo [downloadUrl=" + downloadUrl + ", downloadFileName="
				+ downloadFileName + ", downloadFileLastModified=" + downloadFileLastModified
				+ ", downloadFileTotalSize=" + downloadFileTotalSize + 
				", downloadFileFinish=" + downloadFileFinish + ",downloadFileSuffix=" + downloadFileSuffix + "]";
	}

	public void setDownloadFileLastModified(long downloadFileLastModified) {
		this.downloadFileLastModified = downloadFileLastModified;
	}

	public void setDownloadFileTotalSize(long downloadFileTotalSize) {
		this.downloadFileTotalSize = downloadFileTotalSize;
	}

	public String getDownloadFileName() {
		return downloadFileName;
	}

	public boolean getDownloadFileFinish() {
		return downloadFileFinish;
	}
	
	public void setDownloadFileSuffix(String downloadFileSuffix) {
		this.downloadFileSuffix = downloadFileSuffix;
	}

	public void setDownloadFileFinish(boolean downloadFileFinish) {
		this.downloadFileFinish = downloadFileFinish;
	}
	/**
	 * Sets all six fields from its arguments; unlike the no-argument constructor, null arguments
	 * replace the empty-string defaults.
	 */
	public DownloadInfo(String downloadUrl, String downloadFileName,
			long downloadFileLastModified, long downloadFileTotalSize,
			boolean downloadFileFinish,String downloadFileSuffix) {
		super();
		this.downloadUrl = downloadUrl;
		this.downloadFileName = downloadFileName;
		this.downloadFileLastModified = downloadFileLastModified;
		this.downloadFileTotalSize = downloadFileTotalSize;
		this.downloadFileFinish = downloadFileFinish;
		this.downloadFileSuffix = downloadFileSuffix;
	}

}
