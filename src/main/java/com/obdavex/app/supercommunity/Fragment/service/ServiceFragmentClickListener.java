/*
 * Routes taps on the service screen by view id: the right title text saves the common services and
 * leaves edit mode, the left title text leaves edit mode or closes the screen, and both favourite
 * controls enter edit mode and load every service. editMode decides what the left text does.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Title bar and favourite-area clicks for the service screen, each ignored while isRepeatedClick
 * returns true.
 */
class ServiceFragmentClickListener implements View.OnClickListener {

    final CommunityServiceFragment fragment;

    ServiceFragmentClickListener(CommunityServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_txt:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                fragment.saveCommonServices();
                fragment.editMode = false;
                break;
            case R.id.title_bar_left_txt:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                // In edit mode the left text acts as cancel: compile mode is exited and the text
                // goes back to the exit label; outside edit mode it finishes the host activity.
                if (fragment.editMode) {
                    fragment.exitCompileMode();
                    fragment.editMode = false;
                    fragment.leftTxt.setText(R.string.exit);
                } else {
                    fragment.requireHostActivity().finish();
                }
                break;
            case R.id.community_service_favorite_btn:
            case R.id.community_service_favorite_tip_txt:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                fragment.enterCompileMode();
                fragment.loadAllServices();
                break;
        }
    }
}
