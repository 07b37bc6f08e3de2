/*
 * Listens to a video download for a video detail card. Progress is only logged and a pause is
 * ignored; success records the file in VideoCacheManager under its URL, stores the local path on
 * the card, then posts the URL and starts playback before hiding the cover picture and the small
 * progress indicator. An error only toasts, leaving cover and indicator shown.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.download2.DownloadCallback;
import com.obdavex.app.download2.DownloadResult;
import com.obdavex.app.supercommunity.mvp.module.video.VideoCacheManager;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class VideoLoadCallback implements DownloadCallback.DownloadListener {
  final CardListItem_9_Video_Detail detail;

  VideoLoadCallback(CardListItem_9_Video_Detail videoDetail) {
    this.detail = videoDetail;
  }

  @Override
  public void onProgress(int progress, String msg) {
    LogUtil.logDebugWithTag("cy--160", "progress:" + progress);
  }

  @Override
  public void onPause(int progress, String msg) {
  }

  @Override
  public void onSuccess(DownloadResult result) {
    // The cache entry is saved first, keyed by the download URL, so later lookups of the same URL
    // can find the local file.
    VideoCacheManager.getInstance().saveCachePath(result.getUrl(), result.getFilePath());
    // localUrl is assigned before postVideoUrl is called, so that call sees the downloaded path.
    detail.localUrl = result.getFilePath();
    detail.postVideoUrl();
    detail.playVideo(result.getFilePath());
    // Cover and progress views are hidden only here, so they stay visible until a download
    // succeeds.
    detail.videoPic.setVisibility(View.GONE);
    detail.littleProgress.setVisibility(View.GONE);
  }

  @Override
  public void onError(String msg) {
    ToastUtil.showToast("视频加载失败");
  }
}
