/*
 * Completes a feedback submission from FeedbackFragment. The loading dialog is dismissed in both
 * outcomes, a response status of 200 finishes the host activity, and a message is toasted either
 * way.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.model.entity.me.FeedBackSuggetBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FeedbackSubmitCallback extends Callback2<FeedBackSuggetBean> {
    final FeedbackFragment fragment;

    FeedbackSubmitCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FeedBackSuggetBean responseBody) {
        fragment.dismissLoadingDialog();
        if (responseBody.getStatus() == 200) {
            if (fragment.requireHostActivity() != null) {
                fragment.requireHostActivity().finish();
            }
        }
        // The server's message is toasted for every successful response, so a status other than
        // 200 still shows it while the page stays open.
        ToastUtil.showToast(responseBody.getMessage());
    }

    @Override
    public void onError(String code, String msg) {
        fragment.dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }
}
