/*
 * Handles clicks on FeedbackCommunityFragment's views. Each handled click passes through
 * SystemUtil.isRepeatedClick before it finishes the host activity, opens
 * HousekeeperFeedbackActivity, or asks the fragment for a community service request.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.activity.HousekeeperFeedbackActivity;
import com.obdavex.app.supercommunity.util.SystemUtil;

class FeedbackCommunityClickListener implements View.OnClickListener {
    final FeedbackCommunityFragment fragment;

    FeedbackCommunityClickListener(FeedbackCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_txt:
                // Returns when isRepeatedClick is true, so a true result drops the click.
                if (SystemUtil.isRepeatedClick())
                    return;
                fragment.requireHostActivity().finish();
                break;
            case R.id.feedback_manager:
                if (SystemUtil.isRepeatedClick())
                    return;
                // The host activity is passed as the context for starting
                // HousekeeperFeedbackActivity; this page stays open underneath.
                HousekeeperFeedbackActivity.start(fragment.requireHostActivity());
                break;
            case R.id.report_repair:
                if (SystemUtil.isRepeatedClick())
                    return;
                // The repair entry passes 6, its title text and 0 unchanged to
                // requestCommunityService.
                fragment.requestCommunityService(6, "意见报修", 0);
                break;
            default:
                break;
        }
    }
}
