/*
 * Click handling for the comment list screen, switched on the id of the tapped view: the title
 * bar's left text goes back, taps on the comment input are accepted with no action, and the
 * comment button opens the comment-writing screen for this service.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.util.SystemUtil;

class CommentListClickListener implements View.OnClickListener {

    final CommunityServiceCommentListFragment fragment;

    CommentListClickListener(CommunityServiceCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.goBack();
                break;
            case R.id.comment_edittext:
                break;
            case R.id.comment_service_comment_txt:
                // A true result from isRepeatedClick drops this click.
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                // ItemData carries the ids to the new screen: the title holds the service id and
                // the description holds the community id, so the receiving side must read them
                // back from those fields.
                ItemData itemData = new ItemData();
                itemData.setTitle(fragment.serviceId);
                itemData.setDescription(fragment.communityId);
                CommonFragmentActivity.startWithData(fragment.context, CommonFragmentActivity.TYPE_SERVICE_COMMENT, itemData);
                break;
        }
    }
}
