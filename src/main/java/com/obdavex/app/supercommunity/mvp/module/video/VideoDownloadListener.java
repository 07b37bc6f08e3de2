/*
 * Download callback for VideoShowActivity. On success it records the file in VideoCacheManager
 * under its URL, hides the cover and spinner, plays the file and remembers it as localPath. Errors
 * only show a toast, and progress is ignored.
 */
package com.obdavex.app.supercommunity.mvp.module.video;

import android.view.View;

import com.obdavex.app.download2.DownloadCallback;
import com.obdavex.app.download2.DownloadResult;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * 下载回调
 */
class VideoDownloadListener implements DownloadCallback.DownloadListener {
    final VideoShowActivity activity;

    VideoDownloadListener(VideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DownloadResult result) {
        //缓存
        LogUtil.logDebugWithTag("cy--160", "success" + result.getFilePath());
        VideoCacheManager.getInstance().saveCachePath(result.getUrl(), result.getFilePath());
        activity.coverImage.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.GONE);
        activity.playVideo(result.getFilePath());
        // localPath is the file moveToCache renames to the recorded .tts path when the activity
        // stops.
        activity.localPath = result.getFilePath();
    }

    @Override
    public void onProgress(int progress, String message) {

    }

    @Override
    public void onPause(int progress, String message) {

        LogUtil.logDebugWithTag("cy--166", "onPause");
    }

    @Override
    public void onError(String error) {
        ToastUtil.showToast("视频加载失败");
    }
}
