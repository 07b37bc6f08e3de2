/*
 * Reacts to CircleFindFragment's login button by asking LoginHelper to require login, with a
 * source label made of LoginHelper's source name and the fragment's fragmentName appended. Clicks
 * on any other view id do nothing.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Handles only the login button, and the click is ignored when isRepeatedClick returns true.
 */
class LoginClickListener implements View.OnClickListener{

    final CircleFindFragment fragment;

    LoginClickListener(CircleFindFragment circleFindFragment) {

        fragment = circleFindFragment;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.login_btn){
            if (SystemUtil.isRepeatedClick()) return;
            if (LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName)){
            }
        }
    }
}
