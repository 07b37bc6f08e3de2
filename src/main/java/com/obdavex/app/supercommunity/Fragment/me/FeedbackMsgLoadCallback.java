/*
 * Fills the feedback detail screen from a loaded feedback record: the user's content, type name,
 * creation time, reply text and reply time. When the record has a picture, the image grid is shown
 * with that one picture. Otherwise the grid is hidden. A reply with null data leaves every view
 * unchanged, and errors are ignored.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.model.entity.me.FeedBackMsgBean;
import com.obdavex.app.supercommunity.network.Callback2;

import java.util.ArrayList;

class FeedbackMsgLoadCallback extends Callback2<FeedBackMsgBean> {
    final FeedbackMsgFragment fragment;

    FeedbackMsgLoadCallback(FeedbackMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FeedBackMsgBean feedBackMsgBean) {
        FeedBackMsgBean.DataBean dataBean = feedBackMsgBean.data;
        if (dataBean != null) {
            fragment.userContent.setText(dataBean.content);
            fragment.feedbackType.setText(dataBean.typeName + "");
            fragment.createTime.setText(dataBean.createTime);
            fragment.replyContent.setText(dataBean.replyAnswer);
            fragment.feedbackTime.setText(dataBean.replyTime);
            String picImg = dataBean.picImg;
            // TextUtils.isEmpty treats null and "" alike, so either value hides the grid instead
            // of showing an empty image.
            if (TextUtils.isEmpty(picImg)) {
                fragment.imageGrid.setVisibility(View.GONE);
            } else {
                fragment.imageGrid.setVisibility(View.VISIBLE);
                // picImg is added whole as the single entry, so the grid gets a one-item list.
                ArrayList<String> imageList = new ArrayList<>();
                imageList.clear();
                imageList.add(picImg);
                fragment.setImages(imageList);
            }
        }
    }

    /**
     * A failed load leaves whatever the views already show.
     */
    @Override
    public void onError(String errCode, String msg) {
    }
}
