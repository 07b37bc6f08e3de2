/*
 * Opens SettingActivity from the fragment's host activity when the clicked view has the id
 * maincenter_setting. Clicks on any other view are ignored.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.content.Intent;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.me.activity.SettingActivity;

/**
 * Description: CommunityMeAllFragment 的监听器
 */
class SettingClickListener implements View.OnClickListener {
    final CommunityMeAllFragment fragment;

    SettingClickListener(CommunityMeAllFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // The fragment must be attached, because getActivity() returns null otherwise.
        if (v.getId() == R.id.maincenter_setting) {
        /* 点击设置按钮，到SettingActivity页面 */
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(),
                    SettingActivity.class));
        }
    }
}
