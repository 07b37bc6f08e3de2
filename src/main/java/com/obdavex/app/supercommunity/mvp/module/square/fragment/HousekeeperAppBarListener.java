/*
 * Shows the housekeeper fragment's title avatar, name, label and right icon only while the app bar
 * is fully collapsed. Expanded and in-between states hide them.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.view.View;

import com.d.lib.common.util.ViewHelper;
import com.d.lib.pulllayout.util.AppBarHelper;
import com.google.android.material.appbar.AppBarLayout;

//滑动折叠后，标题显示更改
class HousekeeperAppBarListener extends AppBarHelper.OnStateChangeListener {

    final HousekeeperFragment housekeeperFragment;

    HousekeeperAppBarListener(HousekeeperFragment fragment) {
        this.housekeeperFragment = fragment;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarHelper.State state) {
        // INVISIBLE, unlike GONE, keeps the hidden views' space in the layout, so the title row
        // does not reflow when they appear.
        ViewHelper.setVisibility(
                AppBarHelper.State.COLLAPSED == state
                        ? View.VISIBLE : View.INVISIBLE,
                housekeeperFragment.titleAvatar, housekeeperFragment.titleName, housekeeperFragment.titleLabel, housekeeperFragment.rightIcon
        );
    }
}
