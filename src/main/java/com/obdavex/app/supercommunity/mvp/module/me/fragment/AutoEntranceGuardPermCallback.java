/*
 * Handles the reply to a face-permission query for the fragment: a true flag opens face
 * recognition through WxApiHelper, and a false one shows a toast saying the community has not
 * enabled the face entry service; any error toasts the server message.
 */
package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import com.obdavex.app.supercommunity.model.entity.me.FaceHasPermWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.wxapi.WxApiHelper;

class AutoEntranceGuardPermCallback extends Callback2<FaceHasPermWrapper> {
    final AutoEntranceGuardFragment fragment;

    AutoEntranceGuardPermCallback(AutoEntranceGuardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FaceHasPermWrapper faceHasPermWrapper) {
        // The result is dropped once the fragment is detached or its activity is finishing.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (faceHasPermWrapper.isData()) {
                WxApiHelper.openFaceRecognition();
            } else {
                ToastUtil.showToast("您的社区还没有开通人脸出入凭证服务。");
            }
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
    }
}
