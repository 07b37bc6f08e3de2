/*
 * Passes TalkController events back to a CalledAjbFragment: it supplies the video container,
 * toasts unlock results, updates the connection text and closes the activity on release.
 */
package com.obdavex.app.supercommunity.mvp.module.talk.fragment;

import android.widget.RelativeLayout;

import com.welbefen.call.monitor.CallView;
import com.d.lib.common.util.ToastUtils;

/**
 * 安居宝回调
 */
class CalledAjbCallback implements CallView {
    final CalledAjbFragment fragment;

    CalledAjbCallback(CalledAjbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setVisible(boolean visible) {
        // Each method that touches the UI returns first when the activity is gone or finishing, so
        // a late callback does nothing.
        if (fragment.isActivityUnusable()) return;
        ToastUtils.toast(fragment.getActivity(), visible ? "开锁成功!" : "开锁失败!");
    }

    @Override
    public RelativeLayout getContainer() {
        // Returns the fragment's videoArea, which is null until bindView has run.
        return fragment.videoArea;
    }

    @Override
    public void dismiss() {
        if (fragment.isActivityUnusable()) return;
        if (fragment.connectInfoView != null) {
            fragment.connectInfoView.setText("访客视频已接通");
        }
    }

    @Override
    public void release() {
        if (fragment.isActivityUnusable()) return;
        fragment.getActivity().finish();
    }

}
