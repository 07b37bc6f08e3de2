/*
 * Shows the face upload status in the fragment's status view once the query returns. Non-null data
 * marks it as uploaded in a half-transparent dark grey, null data marks it as not uploaded in the
 * app's red, and errors show the server message as a toast.
 */
package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import android.graphics.Color;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.me.FaceStatueWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class AutoEntranceGuardStatusCallback extends Callback2<FaceStatueWrapper> {
    final AutoEntranceGuardFragment fragment;

    AutoEntranceGuardStatusCallback(AutoEntranceGuardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FaceStatueWrapper faceStatueWrapper) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.faceStatusView.setVisibility(View.VISIBLE);
            // Returning here keeps the red not-uploaded text below from overwriting the uploaded
            // label.
            if (faceStatueWrapper.getData() != null) {
                this.fragment.faceStatusView.setText("已上传");
                // The colour is ARGB, so the leading 0x80 alpha draws the text at about half
                // opacity.
                this.fragment.faceStatusView.setTextColor(Color.parseColor("#801e1f20"));
                return;
            }
            this.fragment.faceStatusView.setText("未上传");
            this.fragment.faceStatusView.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.color_red));
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
    }
}
