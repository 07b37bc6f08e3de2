/*
 * Handles the card-detail response for the comment screen. On success it binds the card and shows
 * the refresh layout. It then sends the follow-up requests (card info, comments page, and card
 * state with 0) and rebuilds the tabs, items and action buttons, and the favour flag picks the red
 * or blue heart. On error it hides the layout and uses the error code to choose between a toast
 * and the network empty view.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.util.Log;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentCardEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommentCardCallback extends Callback2<CommunityCommentCardEntityWrapper> {
    final CommunityCommentFragment fragment;

    CommentCardCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityCommentCardEntityWrapper wrapper) {
        // A null wrapper or null data returns right after the loading dialog is dismissed, before
        // any view is changed.
        if (wrapper == null || wrapper.getData() == null) {
            Log.e("CCFragment", "data is null");
            fragment.dismissLoadingDialog();
            return;
        }
        fragment.bindCard(wrapper.getData());
        if (wrapper.getData() == null) {
            fragment.refreshLayout.setVisibility(View.INVISIBLE);
            fragment.showEmptyViewByNetwork();
        } else {
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.hideEmptyViews();
            fragment.requestCardInfo(fragment.getCommunityId());
        }
        // A favour value of 1 shows the red heart; any other value shows the blue one.
        if (fragment.getUserFavor() == 1) {
            fragment.titleRightIcon1.setImageResource(R.drawable.ic_heart_red);
        } else {
            fragment.titleRightIcon1.setImageResource(R.drawable.ic_heart_blue);
        }
        fragment.requestCommentsPage(fragment.getCardId());
        fragment.setupTabs();
        fragment.buildItems();
        fragment.reloadComments();
        fragment.requestCardState((short) 0);
        fragment.refreshActionButtons();
    }

    @Override
    public void onError(String code, String msg) {
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        // indexOf("404") != 0 is true when the code does not start with 404: "500" shows the
        // message toast, while "404" or "4041" shows the network empty view.
        if (code.indexOf("404") != 0) {
            ToastUtil.showToast(msg);
            fragment.hideEmptyViews();
        } else {
            fragment.showEmptyViewByNetwork();
        }
        // The loading dialog is dismissed on both error branches.
        fragment.dismissLoadingDialog();
    }
}
