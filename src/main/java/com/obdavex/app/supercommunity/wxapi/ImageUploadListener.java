/*
 * Bridges a finished file download to the avatar upload: when the download succeeds, the local
 * file path is passed to the owner's uploadAvatarFile along with the stored code and WeChat user
 * info.
 */
package com.obdavex.app.supercommunity.wxapi;

import com.obdavex.app.download2.DownloadCallback;
import com.obdavex.app.download2.DownloadResult;
import com.obdavex.app.supercommunity.model.entity.wechat.UserFromCodeEntityWrapper;

class ImageUploadListener implements DownloadCallback.DownloadListener {
    final String code;
    final UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfo;
    final WxApiHelper owner;

    ImageUploadListener(WxApiHelper owner,
                        String code,
                        UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfo) {
        this.owner = owner;
        this.code = code;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(DownloadResult downloadResult) {
        owner.uploadAvatarFile(code, userInfo, downloadResult.getFilePath());
    }

    /**
     * Progress, errors and pauses are ignored, so a failed download calls nothing further and
     * shows no message.
     */
    @Override
    public void onProgress(int progress, String url) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onPause(int progress, String url) {

    }
}
