/*
 * Handles taps on the invite screen. The registered and real-name buttons open CommonThirdActivity
 * with the matching invite detail type and pass pendingCount as the object id. Back calls goBack.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonThirdActivity;

class InvateClickListener implements View.OnClickListener {

    final CommunityMeInvateFragment fragment;

    InvateClickListener(CommunityMeInvateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn://已注册
                // pendingCount holds the totalBpValue stored by BpValueCallback. Until that
                // response arrives it holds whatever value the fragment set.
                CommonThirdActivity.startWithObjectId(fragment.getActivity(), CommonThirdActivity.TYPE_INVITE_DETAIL, fragment.pendingCount);
                break;
            case R.id.finish_btn://已实名
                CommonThirdActivity.startWithObjectId(fragment.getActivity(), CommonThirdActivity.TYPE_INVITE_DETAIL_MEMBER, fragment.pendingCount);
                break;
            case R.id.title_bar_left_txt://返回
                fragment.goBack();
                break;
        }
    }
}
